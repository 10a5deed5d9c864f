/*
 * Confirms the deletion of an article's note through the helper for tipoNorma. After a true result
 * it shows a toast, finishes the current activity and starts the stored intent. Because the
 * context is cast to Activity without a check, this listener works only when its context is an
 * Activity. A false result, or a tipoNorma other than 1 or 2, leaves everything unchanged.
 */
package pe.evbelor.leyosce;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class DeleteNoteClickListener implements DialogInterface.OnClickListener {
	final double numeroArticulo;
	final String nombreArticulo;
	final int tipoNorma;
	final Context context;
	final Intent intent;

	DeleteNoteClickListener(int tipoNorma, Context context, double numeroArticulo, String nombreArticulo, Intent intent) {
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
				// A false result returns before the toast and the restart.
				if (!leyHelper.deleteNote(numeroArticulo))
                    return;

				Toast.makeText(context, "Se eliminó la nota del " + nombreArticulo.toLowerCase() + " satisfactoriamente",
						Toast.LENGTH_LONG).show();
				((Activity) context).finish();
				// The stored intent starts from the activity that has just been finished, which
				// still works as a context for this call.
				context.startActivity(intent);
				break;
			case 2:
				RegistryDbHelper reglamentoHelper = RegistryDbHelper.getInstance(context);
				// Same flow as the case above, using the registry helper's deleteNota.
				if (!reglamentoHelper.deleteNota(numeroArticulo))
					return;

				Toast.makeText(context, "Se eliminó la nota del " + nombreArticulo.toLowerCase() + " satisfactoriamente",
						Toast.LENGTH_LONG).show();
				((Activity) context).finish();
				context.startActivity(intent);
				break;
		}
	}
}
