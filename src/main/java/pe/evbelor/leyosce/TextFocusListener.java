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
     * Collapses the search item once its field loses focus; gaining focus leaves it open.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { if (!hasFocus) searchItem.collapseActionView(); }
}
