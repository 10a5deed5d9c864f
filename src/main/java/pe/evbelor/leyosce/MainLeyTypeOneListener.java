/*
 * Click handler that starts the law list activity with the extra "tipo_norma" set to 1, the first
 * of the two norm types used.
 */
package pe.evbelor.leyosce;

import android.content.Intent;
import android.view.View;

class MainLeyTypeOneListener implements View.OnClickListener {
    final ActivityMain activity;

    MainLeyTypeOneListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityLey.class);
        intent.putExtra("tipo_norma", 1);
        activity.startActivity(intent);
    }
}
