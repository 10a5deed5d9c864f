/*
 * Searches the articles of the rule set given by tipoNorma (1 uses
 * OsceDatabaseHelper.searchArticles, 2 uses RegistryDbHelper.searchArticulos) and lists the
 * matches above a Spanish line that counts them. A long press stores the row's article number and
 * title. It then asks the same helper whether that article has a note or is a favourite, and hides
 * the menu entries that do not apply. The chosen entry acts on the stored article through Util.
 * Submitting a new query finishes this screen and then hands the query to Util.submitSearch.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class ActivitySearchResults extends AppCompatActivity implements SearchView.OnQueryTextListener {
    
    /**
     * Filled in by onCreateContextMenu from the pressed row, and read by onContextItemSelected.
     */
    private double lastArticulo;
    private String lastArticuloNombre;
    private MenuItem itemActual;
    private int tipoNorma;
    /**
     * Only the DAO for tipoNorma is assigned in onCreate, and the other stays null.
     */
    private OsceDatabaseHelper leyDao;
    /**
     * Assigned only when tipoNorma is 2.
     */
    private RegistryDbHelper reglamentoDao;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Util.handleActivityResult(this, requestCode, resultCode, data, tipoNorma);
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.CtxCopyArticulo:
                Util.copyArticle(this, lastArticulo, tipoNorma);
                return true;
            case R.id.CtxAddFavorito:
                Util.addFavorite(this, lastArticulo, lastArticuloNombre, tipoNorma);
                return true;
            case R.id.CtxDelFavorito:
                Util.confirmDeleteFavorite(this, lastArticulo, lastArticuloNombre, tipoNorma);
                return true;
            case R.id.CtxAddNote:
            case R.id.CtxEditNote:
                Util.editNote(this, lastArticulo, lastArticuloNombre, tipoNorma);
                return true;
            case R.id.CtxShowNote:
                Util.showNote(this, lastArticulo, lastArticuloNombre, tipoNorma);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresults);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.resultados_busqueda);
        }

        Intent intent = getIntent();
        // Missing extras throw out of onCreate here, before the try; a missing "searchtext" key
        // gives a null searchText.
        String searchText = Objects.requireNonNull(intent.getExtras()).getString("searchtext");
        // An absent key gives 0, which matches no case, so results stays null and neither DAO is
        // assigned.
        tipoNorma = intent.getExtras().getInt("tipo_norma");

	    try {
            String[][] results = null;
            switch (tipoNorma) {
                case 1:
                    leyDao = OsceDatabaseHelper.getInstance(this);
                    results = leyDao.searchArticles(searchText);
                    break;
                case 2:
                    reglamentoDao = RegistryDbHelper.getInstance(this);
                    results = reglamentoDao.searchArticulos(searchText);
                    break;
            }

            ListView myList = findViewById(R.id.lvSearchResults);
            // This form also receives true and searchText, unlike the two-argument form used for
            // plain listings.
            SearchHighlightAdapter myData = new SearchHighlightAdapter(this, results, true, searchText);

            TextView myTv = findViewById(R.id.tvSearchText);

            // For null results the summary view keeps whatever text the layout gave it.
            if (results != null) {
	            // The wording depends on the row count: 0 rows give the no-match text, 1 row the
	            // singular text, and for example 3 rows give "Se encontraron 3 artículos que
	            // contienen ...".
	            switch (results.length) {
		            case 0:
			            myTv.setText(Html.fromHtml("No se encontraron coincidencias para <b><i>'" + searchText + "'</i></b>"));
			            break;
		            case 1:
			            myTv.setText(Html.fromHtml("Se encontró 1 artículo que contiene <b><i>'" + searchText + "'</i></b>"));
			            break;
		            default:
			            myTv.setText(Html.fromHtml("Se encontraron " + results.length + " artículos que contienen <b><i>'" + searchText + "'</i></b>"));
			            break;
	            }
            }

            myList.setAdapter(myData);
            registerForContextMenu(myList);
			myList.setOnItemClickListener(new SearchResultsItemClickListener(this));

	        // The ad request sits inside the try, so any earlier failure skips it.
	        AdView mAdView = findViewById(R.id.adViewSearch);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }
    
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        String numberItem = ((TextView) info.targetView.findViewById(R.id.tvNumberItem)).getText().toString();
        lastArticuloNombre = ((TextView) info.targetView.findViewById(R.id.tvTitleItem)).getText().toString();
        // A title view with non-numeric number text throws NumberFormatException here, before the
        // menu is inflated.
        lastArticulo = Double.parseDouble(numberItem);

        menu.setHeaderTitle(lastArticuloNombre);
        inflater.inflate(R.menu.menu_contextual_lista, menu);

        MenuItem item;
        // If the article has a note, Add is hidden and Edit and Show stay visible; with no note,
        // Edit and Show are hidden and Add stays. Favourite state hides Add-favourite when the
        // article is a favourite and Delete-favourite when it is not. With any other tipoNorma
        // every entry stays visible.
        switch (tipoNorma) {
            case 1:
                if (leyDao.hasNote(lastArticulo))
                    item = menu.findItem(R.id.CtxAddNote);
                else {
                    menu.findItem(R.id.CtxEditNote).setVisible(false);
                    item = menu.findItem(R.id.CtxShowNote);
                }
                item.setVisible(false);

                if (leyDao.isFavorite(lastArticulo))
                    item = menu.findItem(R.id.CtxAddFavorito);
                else
                    item = menu.findItem(R.id.CtxDelFavorito);
                item.setVisible(false);

                break;
            case 2:
                // Same rule as the case above, asked of the registry helper instead.
                if (reglamentoDao.isNota(lastArticulo))
                    item = menu.findItem(R.id.CtxAddNote);
                else {
                    menu.findItem(R.id.CtxEditNote).setVisible(false);
                    item = menu.findItem(R.id.CtxShowNote);
                }
                item.setVisible(false);

                if (reglamentoDao.isFavorito(lastArticulo))
                    item = menu.findItem(R.id.CtxAddFavorito);
                else
                    item = menu.findItem(R.id.CtxDelFavorito);
                item.setVisible(false);
                break;
        }
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem itemGoto = menu.findItem(R.id.action_goto);
        MenuItem itemFavorites = menu.findItem(R.id.action_favorites);
        MenuItem itemNotes = menu.findItem(R.id.action_notes);
        // Go-to, favourites and notes are hidden on the results screen.
        itemGoto.setVisible(false);
        itemFavorites.setVisible(false);
        itemNotes.setVisible(false);

	    MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) itemSearch.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Búsqueda...");
        // A focus listener tied to the search item is attached to this screen's SearchView.
        searchView.setOnQueryTextFocusChangeListener(new SearchResultsFocusListener(this, itemSearch));

        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Remembered so that onQueryTextSubmit can pass it on.
		itemActual = item;
    	switch (item.getItemId()) {
            case R.id.action_voice:
                VoiceActions.startVoiceSearch(this);
                break;
            case R.id.action_favorites:
                Util.showFavorites(this, tipoNorma);
                break;
            case R.id.action_share:
                Util.shareApp(this);
                break;
            case R.id.action_notes:
                Util.showNotes(this, tipoNorma);
                break;
    		case R.id.action_rate:
			    Util.rateApp(this, getPackageName());
			    break;
    	}

		return super.onOptionsItemSelected(item);
	}


    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // finish() does not end this method: Util.submitSearch still runs with this activity as
        // its context, and the activity closes afterwards.
        finish();
        Util.submitSearch(this, itemActual, query, tipoNorma);
        return true;
    }
}
