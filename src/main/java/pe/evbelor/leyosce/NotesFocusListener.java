package pe.evbelor.leyosce;

import android.view.MenuItem;
import android.view.View;

class NotesFocusListener implements View.OnFocusChangeListener {
    final ActivityNotes activity;
    final MenuItem searchItem;
    NotesFocusListener(ActivityNotes activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }
    /**
     * Collapses the search item once its field loses focus; gaining focus leaves it open.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { if (!hasFocus) searchItem.collapseActionView(); }
}
