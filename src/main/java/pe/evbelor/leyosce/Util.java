/*
 * Static helpers that the screens call. Each helper either starts a screen with tipo_norma as an
 * extra (plus the article's number and name for notes), shows an AlertDialog whose buttons are
 * handled by listener objects, or reads and writes one article through the helper that tipoNorma
 * selects. A tipoNorma of 1 picks the law helper and any other value the regulation helper, so the
 * same call serves both norms. A voice result comes back through handleActivityResult and then
 * takes the same path as a typed query in submitSearch.
 */
package pe.evbelor.leyosce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The actions that the screens share: the menu's go-to, search, share and rate, and the article
 * and note actions of the context menus. tipoNorma 1 is the law (OsceDatabaseHelper), 2 its
 * regulation (RegistryDbHelper).
 */
final class Util {
    // The last article of each bundled text; articles run from 1 to these with no gap.
    static final int MAX_ARTICULO_LEY = 20;
    static final int MAX_ARTICULO_REGLAMENTO = 21;
    /**
     * The package name is appended to this prefix to form an app's web store page; shareApp and
     * the rateApp fallback both build on it.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Accepts anything Double.parseDouble reads, so "3.5", " 7 " and "1e2" count as numeric; a
     * null text throws NullPointerException instead of returning false.
     */
    static boolean isNumeric(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    // Searches the recognizer's first result, when the voice search came back with one.
    static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, int tipoNorma) {
        // Results of other requests, a cancelled recognizer and a missing intent are all ignored.
        if (requestCode != VoiceActions.REQUEST_VOICE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results != null && !results.isEmpty()) {
            // Only the best-ranked hypothesis is searched, and no menu item is passed, so nothing
            // is collapsed.
            submitSearch(activity, null, results.get(0), tipoNorma);
        }
    }

    static void showGotoDialog(Context context, int tipoNorma) {
        EditText input = new EditText(context);
        // Number-only keyboard; the hint shows the range from 1 to the norm's last article, for
        // example "1 - 21" for the regulation, and the listener receives maxArticulo to check the
        // entry.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxArticulo = tipoNorma == 1 ? MAX_ARTICULO_LEY : MAX_ARTICULO_REGLAMENTO;
        input.setHint("1 - " + maxArticulo);
        new AlertDialog.Builder(context)
                .setTitle("Ir al artículo")
                .setView(input)
                .setPositiveButton("Ir", new ArticleGotoClickListener(input, tipoNorma, context, maxArticulo))
                .setNegativeButton("Cancelar", new CancelClickListener())
                .show();
    }

    static void submitSearch(Context context, MenuItem searchItem, String query, int tipoNorma) {
        Intent intent = new Intent(context, ActivitySearchResults.class);
        intent.putExtra("searchtext", query);
        intent.putExtra("tipo_norma", tipoNorma);
        // Typed searches pass the toolbar's search item so it closes; voice searches pass null.
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
        context.startActivity(intent);
    }

    static void showFavorites(Context context, int tipoNorma) {
        Intent intent = new Intent(context, ActivityFavoritos.class);
        intent.putExtra("tipo_norma", tipoNorma);
        context.startActivity(intent);
    }

    static void showNotes(Context context, int tipoNorma) {
        Intent intent = new Intent(context, ActivityNotes.class);
        intent.putExtra("tipo_norma", tipoNorma);
        context.startActivity(intent);
    }

    static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text ends with the store page of this app's own package.
        intent.putExtra(Intent.EXTRA_TEXT, "Consulte la ley y su reglamento en su celular: "
                + STORE_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Compartir con"));
    }

    static void rateApp(Context context, String packageName) {
        try {
            // The market scheme opens the store app directly; without one, startActivity throws
            // ActivityNotFoundException and the web listing is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed: fall back to the web listing
            UrlUtils.openUrl(context, STORE_URL + packageName);
        }
    }

    // Puts the article's name and text on the clipboard.
    static void copyArticle(Context context, double numeroArticulo, int tipoNorma) {
        // Both helpers return the article as an array, read here at index 2 (name), 3 (title) and
        // 4 (body); for example "Artículo 9", "Perfeccionamiento" and its body give "Artículo 9:
        // Perfeccionamiento", a newline, then the body.
        String[] articulo = tipoNorma == 1
                ? OsceDatabaseHelper.getInstance(context).getArticleInfo(numeroArticulo)
                : RegistryDbHelper.getInstance(context).getArticulo(numeroArticulo);
        copyText(context, articulo[2] + ": " + articulo[3] + "\n" + articulo[4], "Artículo copiado");
    }

    static void copyNote(Context context, double numeroArticulo, int tipoNorma) {
        copyText(context, noteText(context, numeroArticulo, tipoNorma), "Nota copiada");
    }

    // The text of the article's note, read through the norm's helper.
    static String noteText(Context context, double numeroArticulo, int tipoNorma) {
        String[] nota = tipoNorma == 1
                ? OsceDatabaseHelper.getInstance(context).getNoteInfo(numeroArticulo)
                : RegistryDbHelper.getInstance(context).getNota(numeroArticulo);
        // Index 2 of the helper's note row holds the note's text.
        return nota[2];
    }

    private static void copyText(Context context, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the app name, and the toast confirms the copy with the
        // caller's message.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    static void addFavorite(Context context, double numeroArticulo, String nombreArticulo, int tipoNorma) {
        boolean added = tipoNorma == 1
                ? OsceDatabaseHelper.getInstance(context).insertFavorite(numeroArticulo)
                : RegistryDbHelper.getInstance(context).insertFavorito(numeroArticulo);
        // No toast appears when the helper reports that the insert did not happen; the name is
        // lowercased, so "Artículo 9: Perfeccionamiento" reads "Se agregó artículo 9:
        // perfeccionamiento a Favoritos".
        if (added) {
            Toast.makeText(context, "Se agregó " + nombreArticulo.toLowerCase() + " a Favoritos", Toast.LENGTH_LONG).show();
        }
    }

    // The calling screen's intent lets the listener restart the list it was shown from.
    static void confirmDeleteFavorite(Context context, double numeroArticulo, String nombreArticulo, int tipoNorma) {
        // The context must be an Activity, since its intent is read through a cast.
        new AlertDialog.Builder(context)
                .setTitle(nombreArticulo)
                .setMessage("¿Desea quitar este artículo de Favoritos?")
                .setPositiveButton("Sí", new DeleteFavoriteClickListener(tipoNorma, context, numeroArticulo,
                        nombreArticulo, ((Activity) context).getIntent()))
                .setNegativeButton("No", new NothingClickListener())
                .show();
    }

    /**
     * Follows the same confirmation flow as favourites and passes the screen's intent so that the
     * list it came from can be reopened after the delete.
     */
    static void confirmDeleteNote(Context context, double numeroArticulo, String nombreArticulo, int tipoNorma) {
        new AlertDialog.Builder(context)
                .setTitle(nombreArticulo)
                .setMessage("¿Desea eliminar la nota de este artículo?")
                .setPositiveButton("Sí", new DeleteNoteClickListener(tipoNorma, context, numeroArticulo,
                        nombreArticulo, ((Activity) context).getIntent()))
                .setNegativeButton("No", new IgnoreClickListener())
                .show();
    }

    /**
     * Starts ActivityAddNote with the three extras it reads in onCreate; that screen decides for
     * itself whether to insert or update.
     */
    static void editNote(Context context, double numeroArticulo, String nombreArticulo, int tipoNorma) {
        Intent intent = new Intent(context, ActivityAddNote.class);
        intent.putExtra("tipo_norma", tipoNorma);
        intent.putExtra("numero_articulo", numeroArticulo);
        intent.putExtra("nombre_articulo", nombreArticulo);
        context.startActivity(intent);
    }

    /**
     * The stored note text becomes the dialog message, and the only button just closes the dialog.
     */
    static void showNote(Context context, double numeroArticulo, String nombreArticulo, int tipoNorma) {
        new AlertDialog.Builder(context)
                .setTitle(nombreArticulo)
                .setMessage(noteText(context, numeroArticulo, tipoNorma))
                .setPositiveButton("Cerrar", new DismissNoOpListener())
                .show();
    }
}
