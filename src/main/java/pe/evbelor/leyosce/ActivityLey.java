/*
 * Shows the titles of one norm as an expandable list, with each title as a group and its chapters
 * as children; the "tipo_norma" extra picks the law or the regulation. onCreate opens the matching
 * store and sets the toolbar title, and then loadData fills groups and children. Only after that
 * is LeyExpandableAdapter built from those two collections, so loadData has to run before the
 * adapter is created. The expand, group-click and child-click listeners each get the activity.
 * Options picks and search submits go to Util, with tipoNorma and the last selected item.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityLey extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    /**
     * One LeyGroup per title row, in the order the store returns them; the position in this list
     * decides which chapters a group gets.
     */
    List<LeyModels.LeyGroup> groups;
    /**
     * Filled by loadData with one list for each group, keyed by the group object itself.
     */
    HashMap<LeyModels.LeyGroup, List<LeyModels.LeyItem>> children;
    ExpandableListAdapter adapter;
    ExpandableListView listView;
    OsceDatabaseHelper leyStore;
    RegistryDbHelper reglamentoStore;
    int tipoNorma;
    MenuItem selectedItem;
    
    // Builds the group list and, for each group (1-based), its child chapters.
    private void loadData() {
        // New collections are made on every call, so calling loadData again replaces the data
        // instead of adding to it.
        this.groups = new ArrayList<LeyModels.LeyGroup>();
        this.children = new HashMap<LeyModels.LeyGroup, List<LeyModels.LeyItem>>();
        try {
            String[][] titulos = null;
            switch (this.tipoNorma) {
                case 1: {
                    titulos = this.leyStore.getTitles();
                    break;
                }
                case 2: {
                    titulos = this.reglamentoStore.getTitulos();
                    break;
                }
            }
            if (titulos != null) {
                for (final String[] titulo : titulos) {
                    // Column 0 is parsed as the group number and columns 1 to 3 are passed as
                    // strings; a non-numeric column 0 throws, and the catch below leaves groups
                    // filled only up to that row, with children still empty.
                    this.groups.add(new LeyModels.LeyGroup(Integer.parseInt(titulo[0]), titulo[1], titulo[2], titulo[3]));
                }
            }
            // Chapters are requested by position j + 1, not by the group's parsed number, so title
            // rows must come ordered from 1.
            for (int j = 0; j < this.groups.size(); ++j) {
                String[][] capitulos = null;
                switch (this.tipoNorma) {
                    case 1: {
                        capitulos = this.leyStore.getChapters(j + 1);
                        break;
                    }
                    case 2: {
                        capitulos = this.reglamentoStore.getCapitulos(j + 1);
                        break;
                    }
                }
                // Every group gets a list, empty when it has no chapters, so each group has an
                // entry in children.
                final List<LeyModels.LeyItem> items = new ArrayList<LeyModels.LeyItem>();
                if (capitulos != null) {
                    for (final String[] capitulo : capitulos) {
                        // Each item stores the 1-based group position and then the chapter number
                        // parsed from column 0; for j = 0 the group position is 1.
                        items.add(new LeyModels.LeyItem(j + 1, Integer.parseInt(capitulo[0]), capitulo[1], capitulo[2], capitulo[3]));
                    }
                }
                this.children.put(this.groups.get(j), items);
            }
        }
        catch (Exception ex) {
            // After a failure, groups and children keep what was built so far, and onCreate still
            // hands both to the adapter.
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Util.handleActivityResult(this, requestCode, resultCode, data, this.tipoNorma);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_ley);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        try {
            // Reading the extra inside the try means a missing extras bundle is caught and logged,
            // so the list is not set up.
            this.tipoNorma = this.getIntent().getExtras().getInt("tipo_norma");
            switch (this.tipoNorma) {
                case 1: {
                    this.getSupportActionBar().setTitle(R.string.title_ley);
                    this.leyStore = OsceDatabaseHelper.getInstance(this);
                    break;
                }
                case 2: {
                    this.getSupportActionBar().setTitle(R.string.title_reglamento);
                    this.reglamentoStore = RegistryDbHelper.getInstance(this);
                    break;
                }
            }
            this.listView = this.findViewById(R.id.lvExpand);
            this.loadData();
            this.adapter = new LeyExpandableAdapter(this, this.groups, this.children);
            this.listView.setAdapter(this.adapter);
            // With the indicator set to null, no expand/collapse arrow is drawn for the groups.
            this.listView.setGroupIndicator(null);
            this.listView.setOnGroupExpandListener(new LeyGroupExpandListener(this));
            this.listView.setOnGroupClickListener(new LeyGroupClickListener(this));
            this.listView.setOnChildClickListener(new LeyChildClickListener(this));
        }
        catch (Exception ex) {
            // Setup failures are only logged; the ad request below runs either way because it sits
            // outside the try.
            ex.printStackTrace();
        }
        ((AdView)this.findViewById(R.id.adViewMain)).loadAd(new AdRequest.Builder().build());
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Búsqueda...");
        // Unlike the favorites screen, the focus listener here gets the search item directly.
        searchView.setOnQueryTextFocusChangeListener(new LeySearchFocusListener(this, searchItem));
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem selectedItem) {
        // Recorded so that onQueryTextSubmit can pass it to Util.submitSearch; it is null until an
        // options item has been picked.
        this.selectedItem = selectedItem;
        switch (selectedItem.getItemId()) {
            case R.id.action_rate: {
                Util.rateApp(this, this.getPackageName());
                break;
            }
            case R.id.action_goto: {
                Util.showGotoDialog(this, this.tipoNorma);
                break;
            }
            case R.id.action_favorites: {
                Util.showFavorites(this, this.tipoNorma);
                break;
            }
            case R.id.action_notes: {
                Util.showNotes(this, this.tipoNorma);
                break;
            }
            case R.id.action_voice: {
                VoiceActions.startVoiceSearch(this);
                break;
            }
            case R.id.action_share: {
                Util.shareApp(this);
                break;
            }
        }
        return super.onOptionsItemSelected(selectedItem);
    }
    
    @Override
    public boolean onQueryTextChange(final String query) {
        // Returning false leaves typing to SearchView's default behaviour; search only runs on
        // submit.
        return false;
    }
    
    @Override
    public boolean onQueryTextSubmit(final String query) {
        Util.submitSearch(this, this.selectedItem, query, this.tipoNorma);
        // true marks the query as handled by Util.submitSearch.
        return true;
    }
}
