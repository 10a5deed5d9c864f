/*
 * Handles a plain tap on a notes row by showing a long toast telling the user to long-press for
 * options; the tapped position and id are ignored.
 */
package pe.evbelor.leyosce;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class NotesItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityNotes activity;

    NotesItemClickListener(ActivityNotes activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Toast.makeText(activity.getBaseContext(), "Mantener presionado para ver opciones", Toast.LENGTH_LONG).show();
    }
}
