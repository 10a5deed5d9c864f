/*
 * Robolectric tests of browsing the bundled law (tipo_norma 1) and regulation (tipo_norma 2). They
 * cover tapping titles and chapters in ActivityLey, what ActivityText shows for them, and lookups
 * by number in both database helpers. They also check how the helpers copy and version-stamp the
 * bundled database files. Each test starts from fresh helpers through AppTestSupport, and the
 * expected counts and texts are those of the bundled data.
 */
package pe.evbelor.leyosce;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestSupport {

    // Taps every title of the norm and returns the numbers of those that open their text.
    private static List<Integer> titlesOpeningText(int tipoNorma) {
        ActivityLey ley = start(ActivityLey.class, tipoNorma);
        ExpandableListView list = ley.findViewById(R.id.lvExpand);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<Integer> opened = new ArrayList<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Taps the group row; a title with chapters expands instead of starting a screen, so
            // nextStarted returns null for it.
            list.performItemClick(adapter.getGroupView(group, false, null, list), group, group);
            Intent started = nextStarted();
            if (started != null) {
                // A title that opens directly has no chapters, and its intent carries only the
                // title number, with no chapter.
                assertEquals(ActivityText.class.getName(), started.getComponent().getClassName());
                assertFalse(started.hasExtra("numero_capitulo"));
                assertEquals(0, adapter.getChildrenCount(group));
                opened.add(started.getIntExtra("numero_titulo", 0));
            } else {
                // Each title that expands in the bundled data has exactly two chapters.
                assertEquals(2, adapter.getChildrenCount(group));
            }
            // Collapsing keeps the next group's flat position equal to its group index, which the
            // position passed to performItemClick relies on.
            list.collapseGroup(group);
        }
        return opened;
    }

    @Test
    public void lawTitlesThreeToEightOpenTheirText() {
        // Law titles 1 and 2 have chapters, so only titles 3 to 8 open their text.
        assertEquals(Arrays.asList(3, 4, 5, 6, 7, 8), titlesOpeningText(1));
    }

    @Test
    public void regulationTitlesWithoutChaptersOpenTheirText() {
        // Regulation titles 2, 4, 5, 7, 8 and 9 expand to chapters instead.
        assertEquals(Arrays.asList(1, 3, 6, 10, 11, 12, 13, 14), titlesOpeningText(2));
    }

    @Test
    public void chapterOpensItsArticlesAndOnlyOneTitleStaysOpen() {
        ActivityLey ley = start(ActivityLey.class, 1);
        ExpandableListView list = ley.findViewById(R.id.lvExpand);
        // Expanding a second title collapses the first, so only one title stays open.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        list.collapseGroup(1);
        list.expandGroup(0);
        // Flat position 2 is the second chapter of title 1.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 1, true, null, list), 2, 1);
        Intent started = nextStarted();
        assertEquals(1, started.getIntExtra("numero_titulo", 0));
        assertEquals(2, started.getIntExtra("numero_capitulo", 0));

        // Starts the text screen with the same intent that the chapter tap produced.
        ActivityText text = start(ActivityText.class, started);
        Toolbar toolbar = text.findViewById(R.id.toolbar);
        assertEquals("Título I: Disposiciones generales", toolbar.getTitle().toString());
        assertEquals("Capítulo II: Principios", toolbar.getSubtitle().toString());
        ListView articles = text.findViewById(R.id.myTextListView);
        assertEquals(2, articles.getAdapter().getCount());
        View row = articles.getAdapter().getView(0, null, articles);
        assertEquals("3", ((TextView) row.findViewById(R.id.tvNumberItem)).getText().toString());
        assertEquals("Artículo 3: Principios", ((TextView) row.findViewById(R.id.tvTitleItem)).getText().toString());

        articles.performItemClick(row, 0, 0);
        // A short tap on an article only shows a hint about the long-press menu.
        assertEquals("Mantener presionado para ver opciones", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleWithoutChaptersShowsNoChapterLine() {
        ActivityText text = textOfTitle(2, 6);
        Toolbar toolbar = text.findViewById(R.id.toolbar);
        assertEquals("Título VI: El contrato", toolbar.getTitle().toString());
        // With no chapter, the subtitle is set to an empty string rather than left unset.
        assertEquals("", toolbar.getSubtitle().toString());
        assertEquals(1, ((ListView) text.findViewById(R.id.myTextListView)).getAdapter().getCount());
    }

    @Test
    public void helpersFindTitlesChaptersAndArticlesByNumber() {
        Application app = RuntimeEnvironment.getApplication();
        OsceDatabaseHelper ley = OsceDatabaseHelper.getInstance(app);
        assertEquals(8, ley.getTitles().length);
        assertArrayEquals(new String[]{"Título IV", "Ejecución contractual"}, ley.getTitleInfo(4));
        assertEquals(2, ley.getChapters(2).length);
        // Title 3 has no chapters, and asking for its chapter 0 gives a pair of nulls instead of
        // throwing.
        assertEquals(0, ley.getChapters(3).length);
        assertArrayEquals(new String[]{"Capítulo II", "Procedimientos de selección"}, ley.getChapterInfo(2, 2));
        assertArrayEquals(new String[]{null, null}, ley.getChapterInfo(3, 0));
        // getArticleInfo starts with the title number, the chapter number (0 when the title has
        // none) and the name; for 21, one past the law's last article, the name slot is null.
        assertArrayEquals(new String[]{"4", "0", "Artículo 12"}, Arrays.copyOf(ley.getArticleInfo(12.0), 3));
        assertNull(ley.getArticleInfo(21.0)[2]);

        RegistryDbHelper reglamento = RegistryDbHelper.getInstance(app);
        assertEquals(14, reglamento.getTitulos().length);
        // Titles come in order, so the last row is title 14.
        assertEquals("14", reglamento.getTitulos()[13][0]);
        assertArrayEquals(new String[]{"Capítulo II", "Subasta inversa"}, reglamento.getCapitulo(5, 2));
        String[][] articulos = reglamento.getArticulos(8, 1);
        assertEquals(1, articulos.length);
        // Chapter 1 of regulation title 8 holds only article 13, whose row starts with title 8 and
        // chapter 1.
        assertEquals("13", articulos[0][0]);
        assertArrayEquals(new String[]{"8", "1"}, Arrays.copyOf(reglamento.getArticulo(13.0), 2));
    }

    @Test
    public void firstUseCopiesTheBundledDatabaseAndStampsItsVersion() {
        Application app = RuntimeEnvironment.getApplication();
        OsceDatabaseHelper.getInstance(app);
        RegistryDbHelper.getInstance(app);
        for (String name : new String[]{"osce.db", "osce_reg.db"}) {
            // Each helper leaves its own file in the app's database directory; the file is opened
            // here outside the helper to read the stamped version.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Version 4 is what the helpers stamp after a successful copy.
            assertEquals(4, db.getVersion());
            assertTrue(db.rawQuery("select * from ARTICULOS", null).getCount() > 0);
            db.close();
        }
    }

    @Test
    public void olderDatabaseIsReplacedByAFreshCopyKeepingNotesAndFavorites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A note and a favourite written before the files are altered must survive the recopy.
        OsceDatabaseHelper.getInstance(app).insertNote(3.0, "Revisar plazos");
        RegistryDbHelper.getInstance(app).insertFavorito(13.0);
        for (String name : new String[]{"osce.db", "osce_reg.db"}) {
            SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Emptying TITULOS and marking the file as version 3 makes it look outdated, so the
            // next helper must replace the texts.
            old.execSQL("delete from TITULOS");
            old.setVersion(3);
            old.close();
        }
        // Clearing the singletons makes the next getInstance open the altered files afresh.
        resetHelpers();
        OsceDatabaseHelper ley = OsceDatabaseHelper.getInstance(app);
        RegistryDbHelper reglamento = RegistryDbHelper.getInstance(app);
        // The titles are back, so the bundled texts were copied again, and the user's note and
        // favourite carried over.
        assertEquals(8, ley.getTitles().length);
        assertEquals(14, reglamento.getTitulos().length);
        assertEquals("Revisar plazos", ley.getNoteInfo(3.0)[2]);
        assertTrue(reglamento.isFavorito(13.0));
        assertEquals(4, ley.getReadableDatabase().getVersion());
    }

    @Test
    public void failedCopyIsNotStampedAndIsRetriedOnNextUse() {
        Application app = RuntimeEnvironment.getApplication();
        // The system's resources lack the app's assets, so the bundled file cannot be opened.
        Context noAssets = new ContextWrapper(app) {
            @Override public Resources getResources() { return Resources.getSystem(); }
            @Override public Context getApplicationContext() { return this; }
        };
        // Both helpers fail with SQLiteException when the copy cannot be made.
        assertThrows(SQLiteException.class, () -> OsceDatabaseHelper.getInstance(noAssets));
        assertThrows(SQLiteException.class, () -> RegistryDbHelper.getInstance(noAssets));
        // With a normal context the next attempt succeeds, so the failed copy left nothing behind
        // that would block a fresh one.
        assertEquals(8, OsceDatabaseHelper.getInstance(app).getTitles().length);
        assertEquals(14, RegistryDbHelper.getInstance(app).getTitulos().length);
    }
}
