/*
 * Empty button handler, so only the dialog's own dismissal follows a press.
 */
package pe.evbelor.leyosce;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
