/*
 * Wraps an SQLite database that ships as an app asset, and provides one shared helper whose
 * methods read titles, chapters and articles and keep the user's notes and favorites. The first
 * getInstance builds the helper. Its constructor opens the database so that the open helper runs
 * onCreate or onUpgrade, which only raise flags, and then acts on those flags by copying the asset
 * over the file and stamping its version. On an upgrade, existing notes and favorites are read
 * before the file is replaced and are inserted again afterwards. The lookup and edit methods each
 * open a connection, copy cursor rows into plain String arrays, and close the connection before
 * returning, logging and rethrowing any SQLiteException.
 */
package pe.evbelor.leyosce;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Only reachable through getInstance, so the copy and upgrade work in the constructor runs once
 * per process unless construction throws.
 */
class RegistryDbHelper extends SQLiteOpenHelper {
    /**
     * Holds the helper built from the application context, which getInstance passes in, so no
     * shorter-lived context is kept by the static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static RegistryDbHelper instance = null;
    /**
     * Used for asset access and for deleteDatabase during copy failures and recreation.
     */
    private final Context context;
    /**
     * Static and set in the constructor before any copy, because copyDatabaseFromAssets and
     * updateVersion both write to this path.
     */
    private static File databaseFile;
    /**
     * Incremented by onOpen and decremented by close; the helper itself is only closed when this
     * count returns to zero.
     */
    private int openCount = 0;
    /**
     * Set by onCreate or onUpgrade during the constructor's first open and cleared once the asset
     * has been copied in full.
     */
    private boolean needsCopy = false;
    /**
     * Set only by onUpgrade; tells the constructor to save and restore notes and favorites around
     * the file replacement.
     */
    private boolean needsRecreate = false;

    private RegistryDbHelper(Context context) {
        // The version 4 here must match the user_version written by updateVersion, or every later
        // open would see a version mismatch and call onUpgrade again.
        super(context, "osce_reg.db", null, 4);
        this.context = context;
        SQLiteDatabase db = null;
        try {
            // This open must come first, because it is what runs onCreate or onUpgrade and so sets
            // the two flags checked below.
            db = getReadableDatabase();
            databaseFile = context.getDatabasePath("osce_reg.db");
            // An upgrade replaces the file, so the user's notes and favorites are read first.
            String[][] notas = needsRecreate ? getNotas() : null;
            // Both arrays stay null when no upgrade happened, and in that case restoreRows is
            // never reached.
            String[][] favoritos = needsRecreate ? getFavoritos() : null;
            if (needsCopy) {
                // On a fresh install, onCreate has just made an empty file at this path, and the
                // copy overwrites it with the asset contents.
                copyDatabaseFromAssets();
            }
            // onUpgrade sets both flags, so an upgrade first copies the asset, then deletes the
            // database and copies it once more. The rows read above then go into the fresh copy.
            if (needsRecreate) {
                // Deletes and recopies the file, so any user rows that survived the first copy are
                // gone and only the arrays read above remain.
                recreateDatabase();
                // The column order matches the SELECT order in getNotas, so row[i] lands in
                // columns[i].
                restoreRows("NOTAS", new String[]{"NUMARTICULO", "NOMBREARTICULO", "DESCRIPARTICULO", "NOTA"}, notas);
                // The column order matches the SELECT order in getFavoritos.
                restoreRows("FAVORITOS", new String[]{"NUMARTICULO", "NOMBREARTICULO", "DESCRIPARTICULO", "TEXTARTICULO"}, favoritos);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // Rethrowing leaves instance null in getInstance, so a later call builds a new helper
            // and retries the whole sequence.
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Synchronized so two threads calling at once cannot both run the constructor's copy.
     */
    static synchronized RegistryDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is passed so the singleton does not outlive an activity it
            // was first called from.
            instance = new RegistryDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Streams the asset into databaseFile, truncating whatever is there, and stamps the version
     * once the whole file is written.
     */
    private void copyDatabaseFromAssets() {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = assetManager.open("databases/osce_reg.db");
            os = new FileOutputStream(RegistryDbHelper.databaseFile);
            // A 1024-byte buffer; read returns the number of bytes filled, so only that many are
            // written each round.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The empty or partial file is removed and the failure thrown, so the next
            // getInstance creates the file again and retries the copy.
            context.deleteDatabase("osce_reg.db");
            throw new SQLiteException("Could not copy databases/osce_reg.db", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a whole copy. The stamp keeps the next open from calling onCreate or
        // onUpgrade again with whatever version the asset carries.
        updateVersion();
        // Cleared here so the flag only reflects a copy that still has to happen.
        needsCopy = false;
    }

    /**
     * Writes rows read before an upgrade into the fresh copy, one value per column.
     */
    private void restoreRows(String table, String[] columns, String[][] rows) {
        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a row
        // that cannot be inserted is skipped without notice. Precondition: rows is non-null and
        // each row has at least columns.length entries.
        SQLiteDatabase db = getWritableDatabase();
        try {
            // An empty array from getNotas or getFavoritos makes this loop do nothing.
            for (String[] row : rows) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    values.put(columns[i], row[i]);
                }
                db.insert(table, null, values);
            }
        } finally {
            db.close();
        }
    }

    /**
     * deleteDatabase removes the file and its journal files, so the copy starts from nothing; any
     * exception is logged and passed on unchanged.
     */
    private void recreateDatabase() {
        try {
            context.deleteDatabase("osce_reg.db");
            copyDatabaseFromAssets();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Opens the file directly rather than through the helper, so no version check runs against the
     * freshly copied, not yet stamped file.
     */
    private void updateVersion() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("PRAGMA user_version=4");
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Deletes every note row with this article number and reports whether at least one was
     * removed. The double is bound as its Java text, so 12 becomes "12.0".
     */
    boolean deleteNota(double numArticulo) {
        SQLiteDatabase db = null;
        // Starts at -1 so the result is false if the delete never ran.
        int rowsAffected = -1;
        try {
            db = getWritableDatabase();
            rowsAffected = db.delete("NOTAS", "numArticulo = ? ",
                    new String[]{String.valueOf(numArticulo)});
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return rowsAffected > 0;
    }

    /**
     * Looks up the article first so the note row stores its name and description alongside the
     * text. If no article matches, both fields are null.
     */
    boolean insertNota(double numArticulo, String nota) {
        String[] articuloDatos;
        SQLiteDatabase db = null;
        long id = 0;
        try {
            // getArticulo opens and closes its own connection before the writable one below is
            // opened.
            articuloDatos = getArticulo(numArticulo);
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("numArticulo", numArticulo);
            // Index 2 and 3 of getArticulo's result are nombreArticulo and descripArticulo.
            values.put("nombreArticulo", articuloDatos[2]);
            values.put("descripArticulo", articuloDatos[3]);
            values.put("nota", nota);
            // SQLite table names are case-insensitive, so "notas" reaches the NOTAS table read by
            // getNotas; insert returns -1 on failure, which gives false here.
            id = db.insert("notas", null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return id > 0;
    }

    /**
     * Returns {name, description} for one chapter. If several rows match, the last one read wins,
     * and with no match both entries are null.
     */
    String[] getCapitulo(int numTitulo, int numCapitulo) {
        SQLiteDatabase db = null;
        String[] capituloDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("select NOMBRECAPITULO, DESCRIPCAPITULO from CAPITULOS WHERE NUMTITULO = ? and NUMCAPITULO = ?",
                    new String[]{String.valueOf(numTitulo), String.valueOf(numCapitulo)});
            capituloDatos = new String[2];
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    capituloDatos[0] = c.getString(0);
                    capituloDatos[1] = c.getString(1);
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return capituloDatos;
    }

    /**
     * Returns every favorite ordered by article number, one {number, name, description, text} row
     * each; with no favorites this is a zero-length array, not null.
     */
    String[][] getFavoritos() {
        SQLiteDatabase db = null;
        String[][] favoritosDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT numArticulo, nombreArticulo, descripArticulo, textArticulo FROM FAVORITOS ORDER BY numArticulo", null);
            // The array is sized from the row count up front, so pos never exceeds its bounds
            // while the cursor is walked once.
            favoritosDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    favoritosDatos[pos][0] = c.getString(0);
                    favoritosDatos[pos][1] = c.getString(1);
                    favoritosDatos[pos][2] = c.getString(2);
                    favoritosDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return favoritosDatos;
    }

    /**
     * Returns {number, name, description, text} for each chapter of a title, in the order SQLite
     * yields them, since no ORDER BY is given.
     */
    String[][] getCapitulos(int numTitulo) {
        SQLiteDatabase db = null;
        String[][] capitulosDatos;
        try {
            db = getWritableDatabase();
            Cursor c = db.rawQuery("select NUMCAPITULO, NOMBRECAPITULO, DESCRIPCAPITULO, TEXTCAPITULO from CAPITULOS WHERE NUMTITULO = ?",
                    new String[]{String.valueOf(numTitulo)});
            capitulosDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    capitulosDatos[pos][0] = c.getString(0);
                    capitulosDatos[pos][1] = c.getString(1);
                    capitulosDatos[pos][2] = c.getString(2);
                    capitulosDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return capitulosDatos;
    }

    /**
     * Splits on single spaces, so two adjacent spaces give an empty word whose pattern "%%"
     * matches any non-null text.
     */
    String[][] searchArticulos(String term) {
        String[] termParts = term.split(" ");
        // Every word must appear in the article text; the words are bound as LIKE patterns
        String[] termArgs = new String[termParts.length];
        StringBuilder sqlTerm = new StringBuilder("SELECT numArticulo, nombreArticulo, descripArticulo, textArticulo FROM ARTICULOS where ");
        for (int i = 0; i < termParts.length; i++) {
            sqlTerm.append("textArticulo LIKE ?");
            termArgs[i] = "%" + termParts[i] + "%";
            // For example, "plazo recurso" builds "textArticulo LIKE ? AND textArticulo LIKE ?
            // COLLATE NOCASE" with arguments "%plazo%" and "%recurso%"; the collation is appended
            // only after the last term.
            sqlTerm.append(i < (termParts.length - 1) ? " AND " : " COLLATE NOCASE");
        }
        SQLiteDatabase db = null;
        String[][] searchArticulosDatos;
        try {
            db = getReadableDatabase();
            // The words are passed as bind arguments, so quotes in the search text do not change
            // the SQL; % and _ inside a word still act as LIKE wildcards.
            Cursor c = db.rawQuery(sqlTerm.toString(), termArgs);
            searchArticulosDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    searchArticulosDatos[pos][0] = c.getString(0);
                    searchArticulosDatos[pos][1] = c.getString(1);
                    searchArticulosDatos[pos][2] = c.getString(2);
                    searchArticulosDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return searchArticulosDatos;
    }

    /**
     * Removes every favorite row for this article and reports whether any existed; the number is
     * bound as text as in deleteNota.
     */
    boolean deleteFavorito(double numArticulo) {
        SQLiteDatabase db = null;
        int rowsAffected = -1;
        try {
            db = getWritableDatabase();
            rowsAffected = db.delete("FAVORITOS", "numArticulo = ? ",
                    new String[]{String.valueOf(numArticulo)});
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return rowsAffected > 0;
    }

    /**
     * Changes only the note text of existing rows; no row is added when none matches, and the
     * result is then false.
     */
    boolean updateNota(double numArticulo, String nota) {
        SQLiteDatabase db = null;
        int count = 0;
        try {
            String whereClause = "numArticulo = ?";
            String[] whereArgs = new String[]{String.valueOf(numArticulo)};
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("nota", nota);
            count = db.update("notas", values, whereClause, whereArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return count > 0;
    }

    /**
     * Returns {name, description} of one title, with the last matching row winning and nulls when
     * none matches.
     */
    String[] getTitulo(int numTitulo) {
        SQLiteDatabase db = null;
        String[] tituloDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("select NOMBRETITULO, DESCRIPTITULO from TITULOS WHERE NUMTITULO = ?",
                    new String[]{String.valueOf(numTitulo)});
            tituloDatos = new String[2];
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    tituloDatos[0] = c.getString(0);
                    tituloDatos[1] = c.getString(1);
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return tituloDatos;
    }

    /**
     * Reads all notes ordered by article number; the constructor also calls this to save them
     * before an upgrade replaces the file.
     */
    String[][] getNotas() {
        SQLiteDatabase db = null;
        String[][] notasDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT NUMARTICULO, NOMBREARTICULO, DESCRIPARTICULO, NOTA FROM NOTAS ORDER BY NUMARTICULO", null);
            notasDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    notasDatos[pos][0] = c.getString(0);
                    notasDatos[pos][1] = c.getString(1);
                    notasDatos[pos][2] = c.getString(2);
                    notasDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return notasDatos;
    }

    /**
     * Returns the articles of one chapter sorted by article number, each as {number, name,
     * description, text}.
     */
    String[][] getArticulos(int numTitulo, int numCapitulo) {
        SQLiteDatabase db = null;
        String[][] articulosDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("select A.NUMARTICULO, A.NOMBREARTICULO, A.DESCRIPARTICULO, A.TEXTARTICULO from ARTICULOS AS A WHERE A.NUMTITULO = ? and A.NUMCAPITULO = ? ORDER BY A.NUMARTICULO",
                    new String[]{String.valueOf(numTitulo), String.valueOf(numCapitulo)});
            articulosDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    articulosDatos[pos][0] = c.getString(0);
                    articulosDatos[pos][1] = c.getString(1);
                    articulosDatos[pos][2] = c.getString(2);
                    articulosDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return articulosDatos;
    }

    /**
     * True only when a favorite row exists and its stored number, read as a double, equals the
     * argument exactly.
     */
    boolean isFavorito(double numArticulo) {
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery("SELECT numArticulo FROM favoritos WHERE numArticulo = ? ",
                    new String[]{String.valueOf(numArticulo)});
            if (c.moveToFirst()) {
                return c.getDouble(0) == numArticulo;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The finally block closes the cursor even on the early return inside try.
            if (c != null) {
                c.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Returns {number, name, description, text} for each title, in the order SQLite yields them,
     * since no ORDER BY is given.
     */
    String[][] getTitulos() {
        SQLiteDatabase db = null;
        String[][] titulosDatos;
        try {
            db = getWritableDatabase();
            Cursor c = db.rawQuery("select NUMTITULO, NOMBRETITULO, DESCRIPTITULO, TEXTTITULO from TITULOS", null);
            titulosDatos = new String[c.getCount()][4];
            if (c.moveToFirst()) {
                int pos = 0;
                while (!c.isAfterLast()) {
                    titulosDatos[pos][0] = c.getString(0);
                    titulosDatos[pos][1] = c.getString(1);
                    titulosDatos[pos][2] = c.getString(2);
                    titulosDatos[pos][3] = c.getString(3);
                    pos++;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return titulosDatos;
    }

    @Override
    public synchronized void close() {
        openCount--;
        if (openCount == 0) {
            super.close();
        }
    }

    /**
     * Returns {numTitulo, numCapitulo, nombre, descrip, text}; insertNota uses indexes 2 and 3,
     * and insertFavorito uses 2 to 4. All entries are null when the number matches no article.
     */
    String[] getArticulo(double numArticulo) {
        SQLiteDatabase db = null;
        String[] articuloDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT numTitulo, numCapitulo, nombreArticulo, descripArticulo, textArticulo FROM articulos WHERE numArticulo = ?",
                    new String[]{String.valueOf(numArticulo)});
            articuloDatos = new String[5];
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    articuloDatos[0] = c.getString(0);
                    articuloDatos[1] = c.getString(1);
                    articuloDatos[2] = c.getString(2);
                    articuloDatos[3] = c.getString(3);
                    articuloDatos[4] = c.getString(4);
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return articuloDatos;
    }

    /**
     * Returns {name, description, note} for an article's note, or three nulls when it has none.
     */
    String[] getNota(double numArticulo) {
        SQLiteDatabase db = null;
        String[] notaDatos;
        try {
            db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT nombreArticulo, descripArticulo, nota FROM NOTAS WHERE numArticulo = ?",
                    new String[]{String.valueOf(numArticulo)});
            notaDatos = new String[3];
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    notaDatos[0] = c.getString(0);
                    notaDatos[1] = c.getString(1);
                    notaDatos[2] = c.getString(2);
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return notaDatos;
    }

    /**
     * Same check as isFavorito, but against NOTAS; the cursor is closed in finally even after the
     * early return.
     */
    boolean isNota(double numArticulo) {
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery("select NUMARTICULO from NOTAS where NUMARTICULO = ? ", new String[]{String.valueOf(numArticulo)});
            if (c.moveToFirst()) {
                return c.getDouble(0) == numArticulo;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Copies the article's name, description and text into FAVORITOS, so the favorites list can be
     * shown without joining ARTICULOS.
     */
    boolean insertFavorito(double numArticulo) {
        String[] articuloDatos;
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = getReadableDatabase();
            // getArticulo closes the connection it opens, so a writable one is requested afresh
            // before the insert.
            articuloDatos = getArticulo(numArticulo);
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("nombreArticulo", articuloDatos[2]);
            values.put("numArticulo", numArticulo);
            values.put("descripArticulo", articuloDatos[3]);
            values.put("textArticulo", articuloDatos[4]);
            // Returns -1 on failure, such as a constraint violation, which makes the result false.
            id = db.insert("FAVORITOS", null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return id > 0;
    }

    // The actual content is copied from the bundled asset once the helper has opened the file
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing is created here; the empty file made by the open helper is overwritten by the
        // copy in the constructor.
        needsCopy = true;
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        // Each open through the helper passes through here, which is what keeps openCount in step
        // with close.
        super.onOpen(db);
        openCount++;
        if (!db.isReadOnly()) {
            // Foreign key enforcement is switched on only for writable connections.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        // Write-ahead logging is switched off on each open, so the connection uses the rollback
        // journal.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the flags are set; the constructor saves user rows, copies the asset and restores
        // the rows after this open returns.
        needsCopy = true;
        needsRecreate = true;
    }

}
