/*
 * Focus listener for the note screen that asks the window to keep the soft keyboard visible
 * whenever the watched view gains focus; losing focus changes nothing.
 */
package pe.evbelor.leyosce;

import android.view.View;
import android.view.WindowManager;

class AddNoteFocusListener implements View.OnFocusChangeListener {
    final ActivityAddNote activity;

    AddNoteFocusListener(ActivityAddNote activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
