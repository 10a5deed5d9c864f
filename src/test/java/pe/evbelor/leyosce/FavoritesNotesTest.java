/*
 * Robolectric tests of the favourite and note actions. A long-press is simulated by handing a
 * row's AdapterContextMenuInfo to the screen's onCreateContextMenu, and the visible items are
 * compared with what the article's state allows. Chosen items go through onContextItemSelected.
 * Each action is then followed into the screen it starts or the dialog it shows, and the database
 * helpers, the clipboard and the latest toast are checked.
 */
package pe.evbelor.leyosce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesNotesTest extends AppTestSupport {

    /**
     * Items offered for an article that is neither a favourite nor has a note.
     */
    private static final List<Integer> NEW_ARTICLE = Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxAddFavorito, R.id.CtxAddNote);
    /**
     * Items for an article that is both a favourite and has a note: remove, edit and show replace
     * the two adds.
     */
    private static final List<Integer> KEPT_ARTICLE = Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxDelFavorito, R.id.CtxEditNote, R.id.CtxShowNote);

    // Long-press on a row: the screen builds its context menu for it.
    private static Menu longPress(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // The row comes from the adapter, so the menu info points at a real row view for that
        // position.
        View row = list.getAdapter().getView(position, null, list);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        // The id and the position are both the list position here.
        screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(row, position, position));
        return menu;
    }

    private static List<Integer> visible(Menu menu) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are left out, so only what the user would see is compared, in menu
            // order.
            if (menu.getItem(i).isVisible()) {
                ids.add(menu.getItem(i).getItemId());
            }
        }
        return ids;
    }

    private static void choose(Activity screen, Menu menu, int item) {
        screen.onContextItemSelected(menu.findItem(item));
        // Idling lets the dialogs and toasts that the action posts appear before they are looked
        // up.
        idle();
    }

    private static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    private static String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Reads the text of the primary clip's first item, which Util.copyText sets.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void favouriteIsAddedListedAndRemovedAfterConfirming() {
        // The first row of law title 3 is article 9.
        ActivityText text = textOfTitle(1, 3);
        Menu menu = longPress(text, R.id.myTextListView, 0);
        assertEquals(NEW_ARTICLE, visible(menu));
        choose(text, menu, R.id.CtxAddFavorito);
        assertEquals("Se agregó artículo 9: perfeccionamiento a Favoritos", ShadowToast.getTextOfLatestToast());
        // After the add, the same row offers removal instead.
        assertTrue(visible(longPress(text, R.id.myTextListView, 0)).contains(R.id.CtxDelFavorito));

        // The favourites screen is started from the text screen's options menu.
        shadowOf(text).clickMenuItem(R.id.action_favorites);
        ActivityFavoritos favoritos = start(ActivityFavoritos.class, nextStarted());
        assertEquals(View.GONE, favoritos.findViewById(R.id.txtNone).getVisibility());
        assertEquals(1, rows(favoritos, R.id.lvFavoritos));
        Menu favMenu = longPress(favoritos, R.id.lvFavoritos, 0);
        // The favourites row still offers add-note, since article 9 has no note.
        assertEquals(Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxDelFavorito, R.id.CtxAddNote), visible(favMenu));
        choose(favoritos, favMenu, R.id.CtxCopyArticulo);
        assertEquals("Artículo 9: Perfeccionamiento\nEl contrato se perfecciona con la firma del documento que lo contiene.", clipboard());

        choose(favoritos, favMenu, R.id.CtxDelFavorito);
        AlertDialog confirm = latestDialog();
        // Answering no leaves the favourite stored.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, OsceDatabaseHelper.getInstance(favoritos).getFavorites().length);
        choose(favoritos, favMenu, R.id.CtxDelFavorito);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Se eliminó artículo 9: perfeccionamiento de Favoritos", ShadowToast.getTextOfLatestToast());
        // On yes, the list finishes and a new list is started from its intent; the new list shows
        // the empty-state text.
        assertTrue(favoritos.isFinishing());
        ActivityFavoritos refreshed = start(ActivityFavoritos.class, nextStarted());
        assertEquals(View.VISIBLE, refreshed.findViewById(R.id.txtNone).getVisibility());
        assertEquals(0, rows(refreshed, R.id.lvFavoritos));
    }

    @Test
    public void noteIsWrittenShownEditedCopiedAndDeleted() {
        ActivityText text = textOfTitle(2, 1);
        // Row 1 of regulation title 1 is article 2.
        Menu menu = longPress(text, R.id.myTextListView, 1);
        assertEquals(NEW_ARTICLE, visible(menu));
        choose(text, menu, R.id.CtxAddNote);
        Intent edit = nextStarted();
        // Article numbers travel between screens as doubles.
        assertEquals(2.0, edit.getDoubleExtra("numero_articulo", 0), 0);
        ActivityAddNote editor = start(ActivityAddNote.class, edit);
        // No note exists yet, so the field starts empty.
        assertEquals("", ((EditText) editor.findViewById(R.id.etNota)).getText().toString());
        ((EditText) editor.findViewById(R.id.etNota)).setText("Revisar con el área legal");
        editor.findViewById(R.id.btnGuardar).performClick();
        assertEquals("Nota guardada", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Saving opens the notes list of the same norm, here 2.
        Intent notes = nextStarted();
        assertEquals(ActivityNotes.class.getName(), notes.getComponent().getClassName());
        assertEquals(2, notes.getIntExtra("tipo_norma", 0));

        menu = longPress(text, R.id.myTextListView, 1);
        // With a note present, edit and show replace add-note; add-favourite stays because article
        // 2 is not a favourite.
        assertEquals(Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxAddFavorito, R.id.CtxEditNote, R.id.CtxShowNote), visible(menu));
        choose(text, menu, R.id.CtxShowNote);
        assertEquals("Artículo 2: Referencias", shadowOf(latestDialog()).getTitle().toString());
        assertEquals("Revisar con el área legal", shadowOf(latestDialog()).getMessage().toString());

        // Editing from the notes list: the editor comes prefilled and updates the same note.
        ActivityNotes list = start(ActivityNotes.class, notes);
        assertEquals(View.GONE, list.findViewById(R.id.txtNoneNotas).getVisibility());
        Menu noteMenu = longPress(list, R.id.lvNotes, 0);
        choose(list, noteMenu, R.id.CtxEditNote);
        editor = start(ActivityAddNote.class, nextStarted());
        EditText field = editor.findViewById(R.id.etNota);
        assertEquals("Revisar con el área legal", field.getText().toString());
        field.setText("Revisado");
        editor.findViewById(R.id.btnGuardar).performClick();
        String[][] saved = RegistryDbHelper.getInstance(editor).getNotas();
        assertEquals(1, saved.length);
        // There is still one note, so the second save updated the row instead of adding one; index
        // 3 of a notes row holds its text.
        assertEquals("Revisado", saved[0][3]);

        // The editor started a fresh notes list, which is then used for copy and delete.
        list = start(ActivityNotes.class, nextStarted());
        noteMenu = longPress(list, R.id.lvNotes, 0);
        choose(list, noteMenu, R.id.CtxCopyNote);
        assertEquals("Revisado", clipboard());
        choose(list, noteMenu, R.id.CtxDelNote);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Deleting restarts the list, which is now empty.
        assertEquals("Se eliminó la nota del artículo 2: referencias satisfactoriamente", ShadowToast.getTextOfLatestToast());
        ActivityNotes refreshed = start(ActivityNotes.class, nextStarted());
        assertEquals(View.VISIBLE, refreshed.findViewById(R.id.txtNoneNotas).getVisibility());
        assertEquals(0, rows(refreshed, R.id.lvNotes));
    }

    @Test
    public void copyArticlePutsItsNameAndTextOnTheClipboard() {
        ActivityText text = textOfTitle(2, 14);
        choose(text, longPress(text, R.id.myTextListView, 0), R.id.CtxCopyArticulo);
        // Regulation title 14 holds only article 21, the last one.
        assertEquals("Artículo 21: Vigencia\nEl reglamento entra en vigencia al día siguiente de su publicación.", clipboard());
    }

    @Test
    public void contextMenusOfferOnlyWhatFitsTheArticle() {
        OsceDatabaseHelper ley = OsceDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Law article 10 gets both a favourite and a note, so the second row of title 3 shows the
        // kept-article menu while article 9 in the first row stays new.
        ley.insertFavorite(10);
        ley.insertNote(10, "Ver garantías");
        ActivityText text = textOfTitle(1, 3);
        assertEquals(NEW_ARTICLE, visible(longPress(text, R.id.myTextListView, 0)));
        assertEquals(KEPT_ARTICLE, visible(longPress(text, R.id.myTextListView, 1)));

        RegistryDbHelper reglamento = RegistryDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Marking article 9 fully and article 6 as a favourite only makes the three search hits
        // differ.
        reglamento.insertFavorito(9);
        reglamento.insertNota(9, "Menor precio");
        reglamento.insertFavorito(6);
        ActivitySearchResults found = start(ActivitySearchResults.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivitySearchResults.class).putExtra("tipo_norma", 2).putExtra("searchtext", "buena pro"));
        // The first hit is the favourite without a note (article 6), the second has both (article
        // 9), and the third has neither.
        assertEquals(Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxDelFavorito, R.id.CtxAddNote),
                visible(longPress(found, R.id.lvSearchResults, 0)));
        assertEquals(KEPT_ARTICLE, visible(longPress(found, R.id.lvSearchResults, 1)));
        assertEquals(NEW_ARTICLE, visible(longPress(found, R.id.lvSearchResults, 2)));

        ActivityFavoritos favoritos = start(ActivityFavoritos.class, 2);
        // In the regulation's favourites, the row without a note (article 6) comes first and
        // article 9, which has a note, comes second.
        assertEquals(Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxDelFavorito, R.id.CtxAddNote),
                visible(longPress(favoritos, R.id.lvFavoritos, 0)));
        assertEquals(Arrays.asList(R.id.CtxCopyArticulo, R.id.CtxDelFavorito, R.id.CtxEditNote, R.id.CtxShowNote),
                visible(longPress(favoritos, R.id.lvFavoritos, 1)));
    }
}
