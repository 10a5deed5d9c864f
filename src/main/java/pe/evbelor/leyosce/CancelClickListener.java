/*
 * Closes the dialog through cancel(), so any cancel listener set on it also runs.
 */
package pe.evbelor.leyosce;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
