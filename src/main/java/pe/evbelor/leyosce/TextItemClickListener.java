/*
 * Handles a plain tap on a text row by showing a long toast telling the user to long-press for
 * options; the tapped position is ignored.
 */
package pe.evbelor.leyosce;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class TextItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityText activity;
    TextItemClickListener(ActivityText activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Toast.makeText(activity.getBaseContext(), "Mantener presionado para ver opciones", Toast.LENGTH_LONG).show();
    }
}
