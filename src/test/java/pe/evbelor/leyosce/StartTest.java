/*
 * Checks the app's start-up path under Robolectric. The splash screen hands over to the main
 * screen after a delay. The main screen shows its title and two norm buttons in both portrait and
 * landscape. A rate prompt is tied to the launch count. Each activity is built and set up with
 * Robolectric, and started intents are read back with nextStarted.
 */
package pe.evbelor.leyosce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherOpensMainScreenAfterItsDelay() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing has started right after setup, so the hand-over is delayed.
        assertNull(nextStarted());
        Intent started = null;
        // Polls with real sleeps for up to 100 × 100 ms, about 10 s, before failing.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = nextStarted();
        }
        assertNotNull("the splash opened nothing", started);
        assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsTitleAndOpensEachNorm() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Ley de Contrataciones", toolbar.getTitle().toString());
        assertEquals("del Estado y su Reglamento", toolbar.getSubtitle().toString());
        Button ley = main.findViewById(R.id.btnLey);
        Button reglamento = main.findViewById(R.id.btnReglam);
        assertEquals("Ley", ley.getText().toString());
        assertEquals("Reglamento", reglamento.getText().toString());
        // A positive height means a fixed size, since match_parent (-1) and wrap_content (-2) are
        // negative.
        assertTrue(ley.getLayoutParams().height > 0);

        ley.performClick();
        Intent started = nextStarted();
        assertEquals(ActivityLey.class.getName(), started.getComponent().getClassName());
        // Ley opens the norm screen as type 1 and Reglamento as type 2.
        assertEquals(1, started.getIntExtra("tipo_norma", 0));
        reglamento.performClick();
        assertEquals(2, nextStarted().getIntExtra("tipo_norma", 0));

        // The landscape qualifier applies only to activities built afterwards, so the main screen
        // is rebuilt and laid out again.
        RuntimeEnvironment.setQualifiers("+land");
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        int toolbarBottom = top(main.findViewById(R.id.toolbar)) + main.findViewById(R.id.toolbar).getHeight();
        View left = main.findViewById(R.id.btnReglam);
        View right = main.findViewById(R.id.btnLey);
        // In landscape the buttons must sit below the toolbar, side by side at the same top, with
        // Reglamento on the left and Ley on the right.
        assertTrue("buttons cover the toolbar", top(left) >= toolbarBottom);
        assertEquals(top(left), top(right));
        assertTrue(right.getLeft() >= left.getRight());
    }

    /**
     * Returns the view's top edge in window coordinates, so views in different parents can be
     * compared.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void ratePromptFromTheFifthLaunchUntilNever() {
        // Four launches show no prompt, each build counting as one launch.
        for (int launch = 1; launch <= 4; launch++) {
            Robolectric.buildActivity(ActivityMain.class).setup();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        Robolectric.buildActivity(ActivityMain.class).setup();
        AlertDialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        // Declining with the negative button stops the prompt: a sixth launch leaves the shown
        // dialogs at the single prompt.
        press(prompt, AlertDialog.BUTTON_NEGATIVE);

        Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
