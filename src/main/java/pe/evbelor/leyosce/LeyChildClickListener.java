/*
 * Opens the text screen for a tapped chapter row, reading the title and chapter numbers from the
 * row's own number views and passing them with the activity's norm type.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

class LeyChildClickListener implements ExpandableListView.OnChildClickListener {
    final ActivityLey activity;
    LeyChildClickListener(ActivityLey activity) { this.activity = activity; }
    Intent intent;
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        intent = new Intent(activity, ActivityText.class);
        // Both views must hold plain integers, or parseInt throws NumberFormatException before any
        // activity starts.
        int numeroTitulo = Integer.parseInt(((TextView) v.findViewById(R.id.tvNumGroup2)).getText().toString());
        int numeroCapitulo = Integer.parseInt(((TextView) v.findViewById(R.id.tvNumItem)).getText().toString());
        intent.putExtra("numero_titulo", numeroTitulo);
        intent.putExtra("numero_capitulo", numeroCapitulo);
        intent.putExtra("tipo_norma", activity.tipoNorma);
        activity.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }
}
