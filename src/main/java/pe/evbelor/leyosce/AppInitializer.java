package pe.evbelor.leyosce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the launches of the main screen and, from the fifth on, asks the user to rate the app
 * until they choose never to be asked again.
 */
final class AppInitializer {
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    static void initialize(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        editor.commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            new AlertDialog.Builder(activity)
                    .setTitle("Calificar " + activity.getString(R.string.app_name))
                    .setMessage("Si le resulta útil esta aplicación, ¿podría calificarla? Solo le tomará un momento.")
                    .setPositiveButton("Calificar", new RateAppListener(activity))
                    .setNeutralButton("Más tarde", new NoOpDialogListener())
                    .setNegativeButton("No, gracias", new DontShowAgainListener(editor))
                    .show();
        }
    }
}
