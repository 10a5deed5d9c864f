/*
 * Shows the favorites of one norm, picked by the "tipo_norma" intent extra, by reading rows from
 * the matching database helper and giving them to a SearchHighlightAdapter. A long press on a row
 * runs onCreateContextMenu first, which copies that row's title and number into itemTitle and
 * itemNumber. onContextItemSelected then passes these fields to the Util actions, so it depends on
 * the menu having been built for the same row. Options picks are recorded in selectedItem, and a
 * submitted query is later sent to Util.submitSearch along with that item. tipoNorma is also
 * passed to the Util calls for notes, copying, deleting and activity results.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityFavoritos extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    /**
     * Set once in onCreate from the intent; 1 selects leyStore and 2 selects reglamentoStore, and
     * every later branch on it follows that mapping.
     */
    int tipoNorma;
    private String itemTitle;
    private double itemNumber;
    OsceDatabaseHelper leyStore;
    RegistryDbHelper reglamentoStore;
    MenuItem selectedItem;
    MenuItem searchMenuItem;
    
    /**
     * Until a context menu has been opened on a row, the title is empty and the number is -1.0, so
     * these are the values the context actions would receive.
     */
    public ActivityFavoritos() {
        this.itemTitle = "";
        this.itemNumber = -1.0;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The result goes to Util with the current norm type before the default handling in super
        // runs.
        Util.handleActivityResult(this, requestCode, resultCode, data, this.tipoNorma);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        // Stays true except in the default branch, which takes super's answer, and in
        // CtxAddFavorito.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            default: {
                handled = super.onContextItemSelected(menuItem);
                break;
            }
            case R.id.CtxCopyArticulo: {
                Util.copyArticle(this, this.itemNumber, this.tipoNorma);
                break;
            }
            case R.id.CtxDelFavorito: {
                Util.confirmDeleteFavorite(this, this.itemNumber, this.itemTitle, this.tipoNorma);
                break;
            }
            // Returning false lets normal menu processing continue; this item is hidden for every
            // row in onCreateContextMenu.
            case R.id.CtxAddFavorito: {
                handled = false;
                break;
            }
            case R.id.CtxShowNote: {
                Util.showNote(this, this.itemNumber, this.itemTitle, this.tipoNorma);
                break;
            }
            // Add and edit both open Util.editNote, and onCreateContextMenu shows only one of them
            // depending on whether the row has a note.
            case R.id.CtxAddNote:
            case R.id.CtxEditNote: {
                Util.editNote(this, this.itemNumber, this.itemTitle, this.tipoNorma);
                break;
            }
        }
        return handled;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_favoritos);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle(R.string.mis_favoritos);
        }
        final TextView tvNone = this.findViewById(R.id.txtNone);
        String[][] favoritos = null;
        // Only the store matching tipoNorma is opened and the other field stays null; a value
        // other than 1 or 2 leaves favoritos null.
        this.tipoNorma = this.getIntent().getExtras().getInt("tipo_norma");
        try {
            // 1 = ley, 2 = reglamento
            switch (this.tipoNorma) {
                case 1: {
                    this.leyStore = OsceDatabaseHelper.getInstance(this);
                    favoritos = this.leyStore.getFavorites();
                    break;
                }
                case 2: {
                    this.reglamentoStore = RegistryDbHelper.getInstance(this);
                    favoritos = this.reglamentoStore.getFavoritos();
                    break;
                }
            }
            if (favoritos != null && favoritos.length > 0) {
                // The "none" message hides only when at least one favorite exists.
                tvNone.setVisibility(View.GONE);
            }
            final ListView listView = this.findViewById(R.id.lvFavoritos);
            // favoritos can still be null here when tipoNorma is neither 1 nor 2.
            final SearchHighlightAdapter adapter = new SearchHighlightAdapter(this, favoritos);
            listView.setAdapter(adapter);
            this.registerForContextMenu(listView);
            listView.setOnItemClickListener(new FavoritosItemClickListener(this));
            ((AdView)this.findViewById(R.id.adViewFavoritos)).loadAd(new AdRequest.Builder().build());
        }
        catch (Exception ex) {
            // A failure only gets logged: if the favorites read throws, for example, no adapter,
            // click listener or context menu is set and no ad is requested.
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        final MenuInflater menuInflater = this.getMenuInflater();
        // The cast relies on the menu being built for an AdapterView row, which holds because
        // listView is the only view registered for a context menu.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)contextMenuInfo;
        this.itemTitle = ((TextView)info.targetView.findViewById(R.id.tvTitleItem)).getText().toString();
        // The number is parsed as a double from the row's tvNumberItem text, so "12" becomes 12.0,
        // and text that is not a number throws NumberFormatException.
        this.itemNumber = Double.parseDouble(((TextView)info.targetView.findViewById(R.id.tvNumberItem)).getText().toString());
        contextMenu.setHeaderTitle(this.itemTitle);
        menuInflater.inflate(R.menu.menu_contextual_lista, contextMenu);
        // A row with no note keeps only Add; a row with a note keeps Edit and Show. For a
        // tipoNorma other than 1 or 2, all three stay visible.
        switch (this.tipoNorma) {
            case 1: {
                if (!this.leyStore.hasNote(this.itemNumber)) {
                    contextMenu.findItem(R.id.CtxEditNote).setVisible(false);
                    contextMenu.findItem(R.id.CtxShowNote).setVisible(false);
                    break;
                }
                contextMenu.findItem(R.id.CtxAddNote).setVisible(false);
                break;
            }
            case 2: {
                if (!this.reglamentoStore.isNota(this.itemNumber)) {
                    contextMenu.findItem(R.id.CtxEditNote).setVisible(false);
                    contextMenu.findItem(R.id.CtxShowNote).setVisible(false);
                    break;
                }
                contextMenu.findItem(R.id.CtxAddNote).setVisible(false);
                break;
            }
        }
        // Each row here comes from the favorites list, so the add-favorite item is hidden for
        // every norm type.
        contextMenu.findItem(R.id.CtxAddFavorito).setVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem itemFavorites = menu.findItem(R.id.action_favorites);
        final MenuItem itemGoto = menu.findItem(R.id.action_goto);
        // This screen reuses menu_main but hides its favorites and go-to entries.
        itemFavorites.setVisible(false);
        itemGoto.setVisible(false);
        // The search item is kept in a field, unlike ActivityLey, which passes it to its focus
        // listener.
        this.searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView)this.searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Búsqueda...");
        searchView.setOnQueryTextFocusChangeListener(new FavoritosFocusListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem selectedItem) {
        // Recorded before the switch so that a later search submit can pass it on; it is null
        // until an options item has been picked.
        this.selectedItem = selectedItem;
        switch (selectedItem.getItemId()) {
            case R.id.action_rate: {
                Util.rateApp(this, this.getPackageName());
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
        // super runs even after a handled case, so the return value always comes from the
        // framework.
        return super.onOptionsItemSelected(selectedItem);
    }
    
    @Override
    public boolean onQueryTextChange(final String query) {
        // Returning false leaves keystrokes to SearchView's default behaviour; nothing is filtered
        // while the user types.
        return false;
    }
    
    @Override
    public boolean onQueryTextSubmit(final String query) {
        Util.submitSearch(this, this.selectedItem, query, this.tipoNorma);
        // true marks the query as handled by Util.submitSearch.
        return true;
    }
}
