/*
 * Sends the user to the app's store page, first through a market: URI that an installed store app
 * can handle, and otherwise through the web listing opened by UrlUtils.
 */
package pe.evbelor.leyosce;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateAppListener implements DialogInterface.OnClickListener {
    final Context context;
    RateAppListener(Context context) { this.context = context; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=pe.evbelor.leyosce"));
            // startActivity throws ActivityNotFoundException when nothing handles the URI, which
            // triggers the web fallback.
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // No store app installed: fall back to the web listing
            UrlUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }
}
