package pe.evbelor.leyosce;

import android.view.MenuItem;
import android.view.View;

class SearchResultsFocusListener implements View.OnFocusChangeListener {
    final ActivitySearchResults activity;
    final MenuItem searchItem;
    SearchResultsFocusListener(ActivitySearchResults activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }
    /**
     * Collapses the search item on every focus change, because hasFocus is not checked.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { searchItem.collapseActionView(); }
}
