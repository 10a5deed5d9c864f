/*
 * Dialog button handler whose click does nothing beyond the dialog's default handling.
 */
package pe.evbelor.leyosce;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
