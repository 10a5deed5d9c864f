/*
 * Decides whether a tapped group opens its text directly: for norm type 1 only groups 3 to 8, and
 * for type 2 only groups 1, 3, 6 and 10 to 14, start the text screen with the title number read
 * from the row. Other groups and other norm types start nothing. Every path returns false, so the
 * list still applies its default expand or collapse.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

class LeyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ActivityLey activity;
    LeyGroupClickListener(ActivityLey activity) { this.activity = activity; }
    Intent intent;
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only the groups listed here open their text directly
        switch (activity.tipoNorma) {
            case 1:
                // groupPosition is zero-based, so adding 1 gives the group number; position 2
                // matches case 3.
                switch (groupPosition + 1) {
                    case 3: case 4: case 5: case 6: case 7: case 8:
                        intent = new Intent(activity, ActivityText.class);
                        break;
                    default:
                        return false;
                }
                break;
            case 2:
                switch (groupPosition + 1) {
                    case 1: case 3: case 6:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        intent = new Intent(activity, ActivityText.class);
                        break;
                    default:
                        return false;
                }
                break;
            default:
                return false;
        }
        // The title number is parsed from the row's text, which must be a plain integer.
        intent.putExtra("numero_titulo", Integer.parseInt((
                (TextView) v.findViewById(R.id.tvNumGroup)).getText().toString()));
        intent.putExtra("tipo_norma", activity.tipoNorma);
        activity.startActivity(intent);
        // Returning false lets the list still expand or collapse the group after the activity
        // starts.
        return false;
    }
}
