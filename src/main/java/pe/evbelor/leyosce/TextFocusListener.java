package pe.evbelor.leyosce;

import android.view.MenuItem;
import android.view.View;

class TextFocusListener implements View.OnFocusChangeListener {
    final ActivityText activity;
    final MenuItem searchItem;
    TextFocusListener(ActivityText activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }
    /**
     * Collapses the search item whenever focus changes, whether it was gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { searchItem.collapseActionView(); }
}
