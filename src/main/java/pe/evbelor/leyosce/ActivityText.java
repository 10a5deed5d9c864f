/*
 * Shows the articles of one chapter of one title for the rule set picked by tipoNorma, with the
 * title and chapter names in the toolbar. When the goto flag is set it scrolls the list to a
 * requested article. A long press stores the row's number and name and trims the context menu to
 * match the article's note and favourite state in the matching helper; the chosen entry then acts
 * on the stored values. Options cover going to an article, favourites, notes, rating, sharing and
 * voice search, and a submitted query goes to Util.submitSearch with the item selected last.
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
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityText extends AppCompatActivity implements SearchView.OnQueryTextListener {

	/**
	 * The defaults "" and -1 stand until the first long press sets them.
	 */
	private String lastArticuloNombre = "";
	private double lastArticulo = -1;
	/**
	 * Only the helper matching tipoNorma is assigned in onCreate; the other stays null.
	 */
	private RegistryDbHelper reglamentoDao;
	private OsceDatabaseHelper leyDao;
	/**
	 * Package-private, unlike the other fields, and set from the extras in onCreate.
	 */
	int tipoNorma;
	private MenuItem itemActual;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Util.handleActivityResult(this, requestCode, resultCode, data, tipoNorma);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        // Exceptions from the Util calls are logged and false is returned, which reports the item
        // as not handled.
        try {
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
        catch (Exception ex) { ex.printStackTrace(); }
        return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// Blanked first, so if the lookups below fail the toolbar shows no text.
			getSupportActionBar().setTitle("");
			getSupportActionBar().setSubtitle("");
		}

		// Read outside the try: null extras throw out of onCreate, while missing keys read as 0 or
		// false.
		Bundle myExtras = getIntent().getExtras();
		int numeroTitulo = myExtras.getInt("numero_titulo");
		int numeroCapitulo = myExtras.getInt("numero_capitulo");
		tipoNorma = myExtras.getInt("tipo_norma");
		boolean isGoTo = myExtras.getBoolean("goto");

		try {
			String tituloNombre[] = null;
			String capituloNombre[] = null;
			String articulos[][] = null;

            switch (tipoNorma) {
                case 1:
                    leyDao = OsceDatabaseHelper.getInstance(this);
                    tituloNombre = leyDao.getTitleInfo(numeroTitulo);
                    capituloNombre = leyDao.getChapterInfo(numeroTitulo, numeroCapitulo);
                    articulos = leyDao.getArticles(numeroTitulo, numeroCapitulo);
                    // The title is built from the first two entries, so {"A", "B"} shows "A: B". A
                    // null array throws, and the catch then skips the list setup.
                    getSupportActionBar().setTitle(tituloNombre[0] + ": " + tituloNombre[1]);
                    // A null first chapter entry leaves the subtitle blank.
                    if (capituloNombre[0] != null)
                        getSupportActionBar().setSubtitle(capituloNombre[0] + ": " + capituloNombre[1]);
                    break;
                case 2:
                    reglamentoDao = RegistryDbHelper.getInstance(this);
                    tituloNombre = reglamentoDao.getTitulo(numeroTitulo);
                    capituloNombre = reglamentoDao.getCapitulo(numeroTitulo, numeroCapitulo);
                    articulos = reglamentoDao.getArticulos(numeroTitulo, numeroCapitulo);
                    getSupportActionBar().setTitle(tituloNombre[0] + ": " + tituloNombre[1]);
                    if (capituloNombre[0] != null)
                        getSupportActionBar().setSubtitle(capituloNombre[0] + ": " + capituloNombre[1]);
                    break;
            }

			ListView myList = findViewById(R.id.myTextListView);
			// articulos may be null here when tipoNorma is neither 1 nor 2.
			SearchHighlightAdapter myData = new SearchHighlightAdapter(this, articulos);
			myList.setAdapter(myData);

			registerForContextMenu(myList);

			myList.setOnItemClickListener(new TextItemClickListener(this));

			if (isGoTo && articulos != null) {
				// An empty list or a non-integer first number throws here, and the catch leaves
				// the list at its top; the rows already answer taps and long presses.
				int initArticulo = Integer.parseInt(articulos[0][0]);
				// This assumes one row per article number, counting up from the first row.
				// Example: the first row is 10 and goto_articulo is 13, so the list selects
				// position 3.
				int selectedArticuloId = myExtras.getInt("goto_articulo") - initArticulo;
				myList.setSelection(selectedArticuloId);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace(); 
		}

		// Outside the try, so the ad loads even when the text could not be read.
		AdView mAdView = findViewById(R.id.adViewText);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        String numberItem = ((TextView) info.targetView.findViewById(R.id.tvNumberItem)).getText().toString();
        lastArticuloNombre = ((TextView) info.targetView.findViewById(R.id.tvTitleItem)).getText().toString();
        lastArticulo = Double.parseDouble(numberItem);

        menu.setHeaderTitle(lastArticuloNombre);
        inflater.inflate(R.menu.menu_contextual_lista, menu);

        // A failing lookup, for example with a null helper, is logged, and the menu keeps whatever
        // entries were still visible.
        try {
            MenuItem item;
            switch (tipoNorma) {
                case 1:
                    // Example: an article with a note and no favourite shows Edit, Show and
                    // Add-favourite, and hides Add and Delete-favourite.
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
                    // Same visibility rule as the case above, asked of the registry helper.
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
        catch (Exception ex) { ex.printStackTrace(); }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Unlike the notes and results screens, every menu_main entry stays visible here.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) itemSearch.getActionView();
		searchView.setOnQueryTextListener(this);
		searchView.setQueryHint("Búsqueda...");
		searchView.setOnQueryTextFocusChangeListener(new TextFocusListener(this,
				itemSearch));

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Remembered so that the next submitted query can pass it to Util.submitSearch.
		itemActual = item;
		switch (item.getItemId()) {
			case R.id.action_goto:
				Util.showGotoDialog(this, tipoNorma);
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
            case R.id.action_voice:
                VoiceActions.startVoiceSearch(this);
                break;
            default:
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
        // Returning true marks the submit as consumed; text changes are ignored by returning false
        // above.
        Util.submitSearch(this, itemActual, query, tipoNorma);
        return true;
    }
}
