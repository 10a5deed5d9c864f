/*
 * Lists the saved notes for one set of rules, picked by the integer tipoNorma extra: 1 reads them
 * from OsceDatabaseHelper.getNotes and 2 reads them from RegistryDbHelper.getNotas. A long press
 * on a row stores that row's number and title in lastArticulo and lastArticuloNombre. The
 * context-menu handler then passes those stored values to the edit, copy or delete action, so
 * onCreateContextMenu must run before onContextItemSelected. A submitted search goes to
 * Util.submitSearch together with tipoNorma and the options item that was selected last.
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

public class ActivityNotes extends AppCompatActivity implements SearchView.OnQueryTextListener {

	/**
	 * Holds the number of the row last long-pressed, parsed as a double from that row's number
	 * text, and onContextItemSelected reads it.
	 */
	private double lastArticulo;
	private String lastArticuloNombre;
	/**
	 * Stays null until onOptionsItemSelected runs, and is then handed to Util.submitSearch on
	 * submit.
	 */
	private MenuItem itemActual;
    /**
     * Set from the extras in onCreate; a missing key reads as 0, which matches no case, so no
     * notes are loaded.
     */
    private int tipoNorma;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded together with tipoNorma before the base class sees it.
		Util.handleActivityResult(this, requestCode, resultCode, data, tipoNorma);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.CtxEditNote:
				// Opens the note editor for the stored article, and finish() removes this list so
				// it does not stay beneath the editor.
				Intent intentEditar = new Intent(this, ActivityAddNote.class);
				intentEditar.putExtra("tipo_norma", tipoNorma);
				intentEditar.putExtra("numero_articulo", lastArticulo);
				intentEditar.putExtra("nombre_articulo", lastArticuloNombre);
				startActivity(intentEditar);
				finish();
				return true;
			case R.id.CtxCopyNote:
				Util.copyNote(this, lastArticulo, tipoNorma);
				return true;
			case R.id.CtxDelNote:
				Util.confirmDeleteNote(this, lastArticulo, lastArticuloNombre, tipoNorma);
				return true;
			default:
                return super.onContextItemSelected(item);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.mis_notas);
		}

		try {
			Bundle myExtras = getIntent().getExtras();
            // Null extras throw here; the catch skips the whole list setup, and only the ad below
            // still loads.
            tipoNorma = myExtras.getInt("tipo_norma");
			String[][] notas = null;
			TextView tvEmpty = findViewById(R.id.txtNoneNotas);

            switch (tipoNorma) {
                case 1:
                    OsceDatabaseHelper leyHelper = OsceDatabaseHelper.getInstance(this);
                    notas = leyHelper.getNotes();
                    break;
                case 2:
                    RegistryDbHelper reglamentoHelper = RegistryDbHelper.getInstance(this);
                    notas = reglamentoHelper.getNotas();
                    break;
            }
	        // The empty-state text is hidden only for a non-empty array; with null or zero rows it
	        // stays visible.
	        if (notas != null)
		        if (notas.length > 0) tvEmpty.setVisibility(View.GONE);

            ListView myList = findViewById(R.id.lvNotes);
			SearchHighlightAdapter myData = new SearchHighlightAdapter(this, notas);
			myList.setAdapter(myData);
			registerForContextMenu(myList);

			// Taps go to NotesItemClickListener, while long presses open the context menu
			// registered just above.
			myList.setOnItemClickListener(new NotesItemClickListener(this));
		}
		catch (Exception ex) { ex.printStackTrace(); }

		// This sits outside the try, so the ad is requested even when the list setup failed.
		AdView mAdView = findViewById(R.id.adViewNotas);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Text in the row's number view that is not numeric throws NumberFormatException here; for
		// example, "12" becomes 12.0.
		lastArticulo = Double.parseDouble(((TextView) info.targetView
				.findViewById(R.id.tvNumberItem)).getText().toString());

		lastArticuloNombre = ((TextView) info.targetView
				.findViewById(R.id.tvTitleItem)).getText().toString();
		menu.setHeaderTitle(lastArticuloNombre);
		inflater.inflate(R.menu.menu_contextual_notas, menu);

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		MenuItem itemNotes = menu.findItem(R.id.action_notes);
		MenuItem itemGoto = menu.findItem(R.id.action_goto);
		// Both entries exist in the shared menu_main resource but are hidden on this screen.
		itemNotes.setVisible(false);
		itemGoto.setVisible(false);

		MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) itemSearch.getActionView();
        // Only a submitted query triggers a search, because onQueryTextChange returns false.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Búsqueda...");
        searchView.setOnQueryTextFocusChangeListener(new NotesFocusListener(this, itemSearch));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stored before dispatch so that a later search submit can pass along the item last
		// selected.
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
            case R.id.action_rate:
                Util.rateApp(this, getPackageName());
                break;
        }

		return super.onOptionsItemSelected(item);
	}


    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves each text change to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Util.submitSearch(this, itemActual, query, tipoNorma);
        // Returning true marks the submit as consumed.
        return true;
    }
}
