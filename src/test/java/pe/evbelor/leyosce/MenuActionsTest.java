/*
 * Drives the menu actions of the norm screens under Robolectric and checks what each one starts:
 * go-to-article, text search, voice search, sharing and rating. The private helpers fire an action
 * on a given screen and return the next started intent. Each test chains them: it starts a screen,
 * fires an action, then either inspects the captured intent or starts the next screen with it.
 * Starting screens, reaching dialogs and reading started intents come from the inherited
 * AppTestSupport helpers.
 */
package pe.evbelor.leyosce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest extends AppTestSupport {

    /**
     * Opens the go-to dialog, types the number into its EditText and confirms. The result is
     * whatever intent the confirmation started, which the tests expect to be null when the number
     * is refused.
     */
    private static Intent goTo(Activity screen, String number) {
        shadowOf(screen).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return nextStarted();
    }

    // Types the query into the action bar's search view and submits it.
    private static Intent search(Activity screen, String query) {
        idle();
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The field taking focus leaves the search open for typing.
        View field = item.getActionView().findViewById(androidx.appcompat.R.id.search_src_text);
        field.getOnFocusChangeListener().onFocusChange(field, true);
        // Expanding the item must leave the search open, and submitting with setQuery(query, true)
        // must collapse it again, so a finished search leaves no open field behind.
        assertTrue(item.isActionViewExpanded());
        ((SearchView) item.getActionView()).setQuery(query, true);
        assertFalse(item.isActionViewExpanded());
        return nextStarted();
    }

    /**
     * Fails unless the intent targets the search-results screen, then starts that screen with the
     * same intent so its heading and list can be read.
     */
    private static ActivitySearchResults results(Intent intent) {
        assertEquals(ActivitySearchResults.class.getName(), intent.getComponent().getClassName());
        return start(ActivitySearchResults.class, intent);
    }

    private static String heading(ActivitySearchResults screen) {
        return ((TextView) screen.findViewById(R.id.tvSearchText)).getText().toString();
    }

    @Test
    public void goToOpensTheArticleAndReplacesTheCallingText() {
        // Article 6 of norm 1 is expected in title 2, chapter 1, and the goto flag with
        // goto_articulo carries the jump to article 6 to the text screen.
        Intent started = goTo(start(ActivityLey.class, 1), "6");
        assertEquals(ActivityText.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("numero_titulo", 0));
        assertEquals(1, started.getIntExtra("numero_capitulo", -1));
        assertEquals(6, started.getIntExtra("goto_articulo", 0));
        assertTrue(started.getBooleanExtra("goto", false));

        // The opened text lists the article's chapter and its rows answer a tap.
        ActivityText text = start(ActivityText.class, started);
        ListView list = text.findViewById(R.id.myTextListView);
        // Tapping row 1 only shows a hint, because the row options are reached by a long press.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Mantener presionado para ver opciones", ShadowToast.getTextOfLatestToast());
        // Article 20 lies in title 8. Jumping again from the text screen finishes that screen
        // rather than stacking a second one.
        started = goTo(text, "20");
        assertEquals(8, started.getIntExtra("numero_titulo", 0));
        assertTrue(text.isFinishing());
    }

    @Test
    public void goToRejectsEmptyTextAndNumbersOutsideTheNorm() {
        ActivityLey ley = start(ActivityLey.class, 1);
        // Each refused input shows the same toast and starts nothing: empty, non-numeric, zero,
        // one past the Ley's last article 20, a decimal, and a value beyond the int maximum of
        // 2147483647. Toasts are reset so each assertion sees only the toast for its own input.
        for (String number : new String[]{"", "abc", "0", "21", "1.5", "99999999999"}) {
            ShadowToast.reset();
            assertNull(number, goTo(ley, number));
            assertEquals("Número de artículo no válido", ShadowToast.getTextOfLatestToast());
        }
        assertNotNull(goTo(ley, "20"));
        // The upper bound depends on the norm: the Reglamento (type 2) accepts 21, placed in title
        // 14, and refuses 22.
        ActivityLey reglamento = start(ActivityLey.class, 2);
        assertNull(goTo(reglamento, "22"));
        assertEquals(14, goTo(reglamento, "21").getIntExtra("numero_titulo", 0));
    }

    @Test
    public void searchListsArticlesHoldingEveryWordWithCountHeading() {
        // Only articles holding both words are listed, three here, in ascending order 1, 10, 17,
        // read from each row's number view.
        ActivitySearchResults found = results(search(start(ActivityLey.class, 1), "proveedor contrato"));
        assertEquals("Se encontraron 3 artículos que contienen 'proveedor contrato'", heading(found));
        ListView list = found.findViewById(R.id.lvSearchResults);
        String[] numbers = new String[list.getAdapter().getCount()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvNumberItem)).getText().toString();
        }
        assertEquals(Arrays.asList("1", "10", "17"), Arrays.asList(numbers));

        // The heading wording follows the count: a singular form for one match and a separate
        // message for none.
        ActivitySearchResults one = results(search(textOfTitle(1, 6), "arbitraje"));
        assertEquals("Se encontró 1 artículo que contiene 'arbitraje'", heading(one));

        // A search from the results screen replaces it.
        Intent again = search(one, "helicóptero");
        assertTrue(one.isFinishing());
        assertEquals("No se encontraron coincidencias para 'helicóptero'", heading(results(again)));

        // Searching from the Reglamento screen looks in that norm, giving its own three matches
        // for the two-word phrase.
        assertEquals("Se encontraron 3 artículos que contienen 'buena pro'", heading(results(search(start(ActivityLey.class, 2), "buena pro"))));
    }

    @Test
    public void highlightMarksEveryOccurrenceOfEachWordIgnoringCase() {
        // The query is upper case but the marked text is lower case, so matching ignores case. Row
        // 1 must carry one span per occurrence: two for "ley" and one for "reglamento".
        ActivitySearchResults found = results(search(start(ActivityLey.class, 2), "LEY reglamento"));
        ListView list = found.findViewById(R.id.lvSearchResults);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tvTextItem)).getText();
        ArrayList<String> marked = new ArrayList<>();
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        // Sorting makes the comparison independent of the order in which getSpans returns the
        // spans.
        marked.sort(null);
        assertEquals(Arrays.asList("ley", "ley", "reglamento"), marked);
    }

    @Test
    public void voiceSearchSearchesTheRecognizersFirstResult() {
        ActivityText text = textOfTitle(1, 3);
        shadowOf(text).clickMenuItem(R.id.action_voice);
        Intent recognizer = shadowOf(text).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        // Only the first recognizer result is searched; the second one is ignored.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("arbitraje", "arbitrajes")));
        shadowOf(text).receiveResult(recognizer, Activity.RESULT_OK, heard);
        Intent started = nextStarted();
        assertEquals("arbitraje", started.getStringExtra("searchtext"));
        // The started search keeps the norm type of the screen it came from, 1 here.
        assertEquals(1, started.getIntExtra("tipo_norma", 0));

        // With activity checks on, starting an intent that nothing resolves fails, and the voice
        // action must report this with a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(text).clickMenuItem(R.id.action_voice);
        assertEquals("Su dispositivo no admite la búsqueda por voz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() {
        shadowOf(start(ActivityLey.class, 1)).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted();
        // Sharing goes through a chooser wrapping an ACTION_SEND whose text carries the store web
        // link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=pe.evbelor.leyosce"));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebListing() {
        ActivityLey ley = start(ActivityLey.class, 2);
        shadowOf(ley).clickMenuItem(R.id.action_rate);
        // Without activity checks any intent counts as started, so the first choice, the market:
        // URI, is the one seen.
        assertEquals(Uri.parse("market://details?id=pe.evbelor.leyosce"), nextStarted().getData());

        String web = "https://play.google.com/store/apps/details?id=pe.evbelor.leyosce";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolver. With checks on, the market: URI no longer resolves and
        // the action falls back to the web listing.
        shadowOf(ley.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(ley).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse(web), nextStarted().getData());
    }
}
