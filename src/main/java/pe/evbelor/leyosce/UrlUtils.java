package pe.evbelor.leyosce;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UrlUtils {
    // Opens the address in the device's browser.
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
