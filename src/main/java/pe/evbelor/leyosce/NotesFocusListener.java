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
     * Collapses the search item whenever focus changes, whether it was gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) { searchItem.collapseActionView(); }
}
