/*
 * Helpers for Robolectric screen tests. start builds an activity through its full setup, given
 * either an intent or just a tipo_norma extra. nextStarted takes the next activity the application
 * was asked to start. The dialog helpers find the latest AlertDialog and press its buttons, then
 * run the main looper so that posted work finishes before the assertions.
 */
package pe.evbelor.leyosce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * Base of the screen tests: each test starts with fresh database helpers, since their singletons
 * would otherwise keep the previous test's application and files.
 */
abstract class AppTestSupport {

    /**
     * Runs before and after each test. The reflection needs each helper to keep its singleton in a
     * static field named instance, and setting it to null makes the next getInstance build a new
     * helper.
     */
    @Before
    @After
    public void resetHelpers() throws Exception {
        for (Class<?> helper : new Class<?>[]{OsceDatabaseHelper.class, RegistryDbHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, int tipoNorma) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tipo_norma", tipoNorma));
    }

    static ActivityText textOfTitle(int tipoNorma, int titulo) {
        return start(ActivityText.class, new Intent(RuntimeEnvironment.getApplication(), ActivityText.class)
                .putExtra("tipo_norma", tipoNorma).putExtra("numero_titulo", titulo));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // Idling after the click lets the button's handler, and any toast or screen start it
        // causes, complete.
        dialog.getButton(button).performClick();
        idle();
    }
}
