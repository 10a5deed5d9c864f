/*
 * Confirms the removal of an article from favourites through the helper for tipoNorma. Only a true
 * result from the delete continues, showing a toast with the lowercased article name. If the
 * context is ActivityFavoritos, that screen is then finished and the stored intent is started. A
 * false result, or a tipoNorma other than 1 or 2, ends the method with no visible effect.
 */
package pe.evbelor.leyosce;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class DeleteFavoriteClickListener implements DialogInterface.OnClickListener {
	final double numeroArticulo;
	final String nombreArticulo;
	final int tipoNorma;
	final Context context;
	/**
	 * Started only when the context is an ActivityFavoritos; otherwise it is unused.
	 */
	final Intent intent;

	DeleteFavoriteClickListener(int tipoNorma, Context context, double numeroArticulo, String nombreArticulo, Intent intent) {
		this.tipoNorma = tipoNorma;
		this.context = context;
		this.numeroArticulo = numeroArticulo;
		this.nombreArticulo = nombreArticulo;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (tipoNorma) {
			case 1:
				OsceDatabaseHelper leyHelper = OsceDatabaseHelper.getInstance(context);
				// A false result returns at once: no toast is shown and the screen is not
				// restarted.
				if (!leyHelper.deleteFavorite(numeroArticulo))
                    return;

				Toast.makeText(context, "Se eliminó " + nombreArticulo.toLowerCase() + " de Favoritos", Toast.LENGTH_LONG).show();
				// From any other screen only the toast appears, and the current activity stays as
				// it is.
				if (context instanceof ActivityFavoritos) {
					((ActivityFavoritos) context).finish();
					context.startActivity(intent);
				}
				break;
			case 2:
				RegistryDbHelper reglamentoHelper = RegistryDbHelper.getInstance(context);
				// Same flow as the case above, using the registry helper's delete.
				if (!reglamentoHelper.deleteFavorito(numeroArticulo))
					return;

				Toast.makeText(context, "Se eliminó " + nombreArticulo.toLowerCase() + " de Favoritos", Toast.LENGTH_LONG).show();
				if (context instanceof ActivityFavoritos) {
					((ActivityFavoritos) context).finish();
					context.startActivity(intent);
				}
				break;
		}
	}
}
