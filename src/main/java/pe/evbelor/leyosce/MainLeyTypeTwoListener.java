/*
 * Click handler that starts the law list activity with the extra "tipo_norma" set to 2, the second
 * of the two norm types used.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.view.View;

class MainLeyTypeTwoListener implements View.OnClickListener {
    final ActivityMain activity;

    MainLeyTypeTwoListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityLey.class);
        intent.putExtra("tipo_norma", 2);
        activity.startActivity(intent);
    }
}
