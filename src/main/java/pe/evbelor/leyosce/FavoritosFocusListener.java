package pe.evbelor.leyosce;

import android.view.View;

class FavoritosFocusListener implements View.OnFocusChangeListener {
    final ActivityFavoritos activity;
    FavoritosFocusListener(ActivityFavoritos activity) { this.activity = activity; }
    /**
     * Collapses the search view on any focus change, gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { activity.searchMenuItem.collapseActionView(); }
}
