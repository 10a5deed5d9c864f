/*
 * Builds a free-form speech request in Spanish with a prompt for the words to search, and starts
 * it for a result under REQUEST_VOICE; the result handler checks that code before it reads the
 * recognized text.
 */
package pe.evbelor.leyosce;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

/**
 * Starts the platform speech recognizer; its result comes back to the screen's onActivityResult,
 * which hands it to Util.handleActivityResult.
 */
final class VoiceActions {
    /**
     * Request code shared with Util.handleActivityResult; a result under any other code is ignored
     * there.
     */
    static final int REQUEST_VOICE = 1001;

    static void startVoiceSearch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Diga las palabras a buscar");
        try {
            activity.startActivityForResult(intent, REQUEST_VOICE);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "Su dispositivo no admite la búsqueda por voz", Toast.LENGTH_LONG).show();
        }
    }
}
