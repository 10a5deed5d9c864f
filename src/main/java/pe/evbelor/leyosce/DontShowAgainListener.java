/*
 * Dialog button handler that stores the "dontshowagain" flag as true and commits it right away;
 * with a null editor the click does nothing at all.
 */
package pe.evbelor.leyosce;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    DontShowAgainListener(SharedPreferences.Editor editor) { this.editor = editor; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
