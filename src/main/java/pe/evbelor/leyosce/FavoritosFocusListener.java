package pe.evbelor.leyosce;

import android.view.View;

class FavoritosFocusListener implements View.OnFocusChangeListener {
    final ActivityFavoritos activity;
    FavoritosFocusListener(ActivityFavoritos activity) { this.activity = activity; }
    /**
     * Collapses the search item once its field loses focus; gaining focus leaves it open.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { if (!hasFocus) activity.searchMenuItem.collapseActionView(); }
}
