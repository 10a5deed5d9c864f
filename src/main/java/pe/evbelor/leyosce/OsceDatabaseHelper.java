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
 * Copycat class to create database (copying instead of creating it from scratch)
 */
class OsceDatabaseHelper extends SQLiteOpenHelper {
    @SuppressLint("StaticFieldLeak")
    private static OsceDatabaseHelper instance;
    private static File databasePath;

    private final Context context;
    /**
     * Both flags are read only in the constructor, which the singleton runs once per process.
     * upgrading is never reset.
     */
    private boolean needsCopy = false;
    private boolean upgrading = false;

    /*Counter to deal with @close method when have many writing methods open*/
    private int openCount = 0;

    /**
     * Constructor
     * @param context : Application's context instance
     */
    private OsceDatabaseHelper(Context context) {
        super(context, "osce.db", null, 4);
        this.context = context;

        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            // Must be assigned before copyFromAssets and setDatabaseVersion, which both write to
            // this path.
            databasePath = context.getDatabasePath("osce.db");

            // An upgrade replaces the file, so the user's notes and favorites are read first.
            String[][] notes = upgrading ? getNotes() : null;
            String[][] favorites = upgrading ? getFavorites() : null;

            // onCreate and onUpgrade only set flags, because the helper calls them while it holds
            // the database open inside its own transaction. The asset copy therefore runs here,
            // after getReadableDatabase has returned.
            if (needsCopy) {
                copyFromAssets();
            }

            // Set only by onUpgrade, which also sets needsCopy, so an upgrade copies the asset
            // once above and then deletes it and copies it again here. The rows read from NOTAS
            // and FAVORITOS before the upgrade are then written into the fresh copy.
            if (upgrading) {
                recreateDatabase();
                restoreRows("NOTAS", new String[]{"NUMARTICULO", "NOMBREARTICULO", "DESCRIPARTICULO", "NOTA"}, notes);
                restoreRows("FAVORITOS", new String[]{"NUMARTICULO", "NOMBREARTICULO", "DESCRIPARTICULO", "TEXTARTICULO"}, favorites);
            }
        } catch (SQLiteException se) {
            se.printStackTrace();
            // The exception escapes the constructor, so instance stays null and the next
            // getInstance call tries the whole open-and-copy sequence again.
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Get previously created singleton instance
     *
     * @param context : Application's context instance
     * @return created singleton instance
     */
    static synchronized OsceDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the static field never holds on to an
            // Activity. This is why the lint warning on the field is suppressed.
            instance = new OsceDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /***
     * Helper to create the db by copying the db file prepared
     */
    private void copyFromAssets() {
        InputStream ioStream = null;
        FileOutputStream foStream = null;

        try {
            AssetManager assetManager = context.getResources().getAssets();
            ioStream = assetManager.open("databases/osce.db");
            foStream = new FileOutputStream(databasePath);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = ioStream.read(buffer)) != -1) {
                foStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The empty or partial file is removed and the failure thrown, so the next
            // getInstance creates the file again and retries the copy.
            context.deleteDatabase("osce.db");
            throw new SQLiteException("Could not copy databases/osce.db", e);
        } finally {
            if (ioStream != null) {
                try {
                    ioStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (foStream != null) {
                try {
                    foStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after a whole copy, so a failed copy is never stamped as current.
        setDatabaseVersion();
        needsCopy = false;
    }

    /**
     * Writes rows read before an upgrade into the fresh copy, one value per column.
     */
    private void restoreRows(String table, String[] columns, String[][] rows) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            for (String[] row : rows) {
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    contentValues.put(columns[i], row[i]);
                }
                db.insert(table, null, contentValues);
            }
        } finally {
            db.close();
        }
    }

    /**
     * The helper calls this only when the file's user_version is 0, meaning the database is brand
     * new. It just flags the constructor to copy the bundled file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        needsCopy = true;
    }

    /***
     * Delete the current database and copy it again from the assets
     */
    private void recreateDatabase() {
        // deleteDatabase removes osce.db and its journal files before the fresh copy is written.
        try {
            context.deleteDatabase("osce.db");
            copyFromAssets();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Set the database version required by the helper
     */
    private void setDatabaseVersion() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(
                    databasePath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Must match the version 4 passed to super. Otherwise the next open would see an older
            // or zero user_version and call onUpgrade or onCreate, copying the asset over the
            // user's data again.
            db.execSQL("PRAGMA user_version=4");
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * The helper calls this when the stored user_version is below 4. The constructor reacts by
     * replacing the file with the asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        needsCopy = true;
        upgrading = true;
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Counts every connection the helper opens. close() releases the helper only once the
        // count drops back to zero.
        openCount++;
        // foreign_keys can only be switched on through a writable connection.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        // Keeps the journal out of write-ahead mode, so committed data stays in the single osce.db
        // file that copyFromAssets writes and deleteDatabase removes.
        db.disableWriteAheadLogging();
    }

    @Override
    public synchronized void close() {
        openCount--;
        if (openCount == 0) {
            super.close();
        }
    }

    /**
     * Method to get all titles in the db
     * @return String[][] : Row[]columns(0,1,2,3)
     * 0 => titleNumber, 1 => titleName, 2 => titleDescription, 3 => titleText
     */
    String[][] getTitles() {
        SQLiteDatabase db = null;
        String[][] titles;

        try {
            db = getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "select NUMTITULO, NOMBRETITULO, DESCRIPTITULO, TEXTTITULO from TITULOS",
                    null
            );
            // One row per title with four columns. When the table is empty the result is a
            // zero-length array.
            titles = new String[cursor.getCount()][4];
            int i = 0;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    titles[i][0] = cursor.getString(0);
                    titles[i][1] = cursor.getString(1);
                    titles[i][2] = cursor.getString(2);
                    titles[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return titles;
    }

    /**
     * Get the name and description of a title
     * @param progTitle : title number
     * @return String[] : 0 => titleName, 1 => titleDescription
     */
    String[] getTitleInfo(int progTitle) {
        SQLiteDatabase db = null;
        String[] title;
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "select NOMBRETITULO, DESCRIPTITULO from TITULOS WHERE NUMTITULO = ?",
                    new String[]{String.valueOf(progTitle)}
            );
            title = new String[2];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    title[0] = cursor.getString(0);
                    title[1] = cursor.getString(1);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return title;
    }

    /**
     * Number: 0, Name: 1, Description: 2, Text: 3
     * Get chapters from a title
     *
     * @param progTitle : title number
     * @return String[][] : an array of Chapters from a title
     */
    String[][] getChapters(int progTitle) {
        SQLiteDatabase db = null;
        String[][] chapters;

        try {
            db = getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "select NUMCAPITULO, NOMBRECAPITULO, DESCRIPCAPITULO, TEXTCAPITULO" +
                            " from CAPITULOS WHERE NUMTITULO = ?",
                    new String[]{String.valueOf(progTitle)}
            );
            chapters = new String[cursor.getCount()][4];
            int i = 0; // Index
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    chapters[i][0] = cursor.getString(0);
                    chapters[i][1] = cursor.getString(1);
                    chapters[i][2] = cursor.getString(2);
                    chapters[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return chapters;
    }

    /**
     * Get the name and description of a chapter
     *
     * @return String[] : 0 => chapterName, 1 => chapterDescription
     */
    String[] getChapterInfo(int progTitle, int progChapter) {
        SQLiteDatabase db = null;
        String[] chapter;
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "select NOMBRECAPITULO, DESCRIPCAPITULO" +
                            " from CAPITULOS WHERE NUMTITULO = ? and NUMCAPITULO = ?",
                    new String[]{String.valueOf(progTitle), String.valueOf(progChapter)}
            );
            chapter = new String[2];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    chapter[0] = cursor.getString(0);
                    chapter[1] = cursor.getString(1);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return chapter;
    }

    /**
     * Get all articles of a chapter
     * @param progTitle : title number
     * @param progChapter : chapter number
     * @return String[][] : array of Articles from a chapter
     */

    String[][] getArticles(int progTitle, int progChapter) {
        SQLiteDatabase db = null;
        String[][] articles;

        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "select A.NUMARTICULO, A.NOMBREARTICULO, A.DESCRIPARTICULO, A.TEXTARTICULO" +
                            " from ARTICULOS AS A WHERE A.NUMTITULO = ? and A.NUMCAPITULO = ?" +
                            " ORDER BY A.NUMARTICULO",
                    new String[]{
                            String.valueOf(progTitle),
                            String.valueOf(progChapter)
                    }
            );

            articles = new String[cursor.getCount()][4];
            int i = 0;

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    articles[i][0] = cursor.getString(0);
                    articles[i][1] = cursor.getString(1);
                    articles[i][2] = cursor.getString(2);
                    articles[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return articles;
    }

    /**
     * Get all articles whose text contains every word of the character sequence
     * @param article : character sequence
     * @return String[][] : 0 => number, 1 => name, 2=> description, 3 => text
     */
    String[][] searchArticles(String article) {
        String query = "SELECT numArticulo, nombreArticulo, descripArticulo, textArticulo" +
                " FROM ARTICULOS where ";
        // Two spaces in a row, or a leading space, produce an empty token whose pattern "%%"
        // matches any non-null text. An empty string gives a single "%%". The tokens are bound as
        // arguments, but a % or _ typed by the user still acts as a LIKE wildcard.
        String[] textSplitter = article.split(" ");
        String[] queryArgs = new String[textSplitter.length];

        for (int i = 0; i < textSplitter.length; i++) {
            queryArgs[i] = "%" + textSplitter[i] + "%";
            if (i < textSplitter.length - 1) {
                query += "textArticulo LIKE ? AND ";
            } else {
                query += "textArticulo LIKE ? COLLATE NOCASE";
            }
        }

        SQLiteDatabase db = null;
        String[][] result;

        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(query, queryArgs);
            // Sized from getCount, so a search with no matches returns a zero-length array, not
            // null.
            result = new String[cursor.getCount()][4];
            int i = 0; //Index
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result[i][0] = cursor.getString(0);
                    result[i][1] = cursor.getString(1);
                    result[i][2] = cursor.getString(2);
                    result[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Get all notes available in the database
     *
     * @return String[][] : 0 => number, 1 => name, 2 => description, 3 => note
     */
    String[][] getNotes() {
        SQLiteDatabase db = null;
        String[][] result;

        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT NUMARTICULO, NOMBREARTICULO, DESCRIPARTICULO, NOTA FROM NOTAS" +
                            " ORDER BY NUMARTICULO",
                    null
            );
            result = new String[cursor.getCount()][4];
            int i = 0;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result[i][0] = cursor.getString(0);
                    result[i][1] = cursor.getString(1);
                    result[i][2] = cursor.getString(2);
                    result[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Insert a note
     * @param number : insert a note by it's aticle number
     * @param noteText : message
     * @return boolean : result
     */
    boolean insertNote(double number, String noteText) {
        SQLiteDatabase db = null;

        long result;
        try {
            String[] article = getArticleInfo(number);
            db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("numArticulo", number);
            contentValues.put("nombreArticulo", article[2]);
            contentValues.put("descripArticulo", article[3]);
            contentValues.put("nota", noteText);
            result = db.insert("notas", null, contentValues);
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Update note from an article
     * @param number : article number
     * @param noteText : message
     * @return boolean : update done
     */
    boolean updateNote(double number, String noteText) {
        String whereClause = "numArticulo = ?";
        String[] whereArgs = {String.valueOf(number)};
        SQLiteDatabase db = null;
        int result;
        try {
            db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("nota", noteText);
            result = db.update("notas", contentValues, whereClause, whereArgs);
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Delete note from our db if exists
     * @param number : Delete note based from it's article number
     * @return boolean : delete done
     */
    boolean deleteNote(double number) {
        String whereClause = "numArticulo = ? ";
        String[] whereArgs = {String.valueOf(number)};
        SQLiteDatabase db = null;
        long result;

        try {
            db = getWritableDatabase();
            // SQLite table names are case-insensitive, so "NOTAS" here and "notas" in insertNote
            // are the same table.
            result = db.delete("NOTAS", whereClause, whereArgs);
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Check if a note exist
     * @param number : study if a note exists
     * @return true if found or false otherwise
     */
    boolean hasNote(double number) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean isFound = false;

        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(
                    "select NUMARTICULO from NOTAS where NUMARTICULO = ? ",
                    new String[]{String.valueOf(number)}
            );
            if (cursor.moveToFirst() && cursor.getDouble(0) == number) {
                isFound = true;
            }
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return isFound;
    }

    /**
     * Insert a favorite
     * @param number : insert a favorite by it's aticle number
     * @return boolean : result
     */
    boolean insertFavorite(double number) {
        SQLiteDatabase db = null;
        long result;

        try {
            db = getReadableDatabase();
            String[] article = getArticleInfo(number);
            db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("numArticulo", number);
            contentValues.put("nombreArticulo", article[2]);
            contentValues.put("descripArticulo", article[3]);
            contentValues.put("textArticulo", article[4]);
            result = db.insert("FAVORITOS", null, contentValues);
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Get all favorites existents in our db
     *
     * @return String[][] : favorites
     */
    String[][] getFavorites() {
        SQLiteDatabase db = null;
        String[][] result;

        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT numArticulo, nombreArticulo, descripArticulo, textArticulo FROM" +
                            " FAVORITOS ORDER BY numArticulo",
                    null
            );
            result = new String[cursor.getCount()][4];
            int i = 0;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result[i][0] = cursor.getString(0);
                    result[i][1] = cursor.getString(1);
                    result[i][2] = cursor.getString(2);
                    result[i][3] = cursor.getString(3);
                    cursor.moveToNext();
                    i++;
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Check if a favorite exist
     * @param number : study if a favorite exists
     * @return true if found or false otherwise
     */
    boolean isFavorite(double number) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean favRecord = false;

        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(
                    "SELECT numArticulo FROM favoritos WHERE numArticulo = ? ",
                    new String[]{String.valueOf(number)}
            );
            if (cursor.moveToFirst() && cursor.getDouble(0) == number) {
                favRecord = true;
            }
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return favRecord;
    }

    /**
     * Delete favorite from our db if exists
     * @param number : Delete favorite based from it's article number
     * @return boolean : delete done
     */
    boolean deleteFavorite(double number) {
        String whereClause = "numArticulo = ? ";
        String[] whereArgs = {String.valueOf(number)};
        SQLiteDatabase db = null;
        long result;

        try {
            db = getWritableDatabase();
            result = db.delete("FAVORITOS", whereClause, whereArgs);
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Obtain an article by it's article number
     * @param number : article number
     * @return String[] : array with each data corresponding an article
     * 0 => titleNumber, 1 => chapterNumber
     * 2 => name, 3 => description and 4 => text
     */
    String[] getArticleInfo(double number) {
        SQLiteDatabase db = null;
        String[] article;

        try {
            db = getReadableDatabase();

            Cursor cursor = db.rawQuery(
                    "SELECT numTitulo, numCapitulo, nombreArticulo, descripArticulo, textArticulo" +
                            " FROM articulos WHERE numArticulo = ?",
                    new String[]{
                            String.valueOf(number)
                    }
            );

            article = new String[5];

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    article[0] = cursor.getString(0);
                    article[1] = cursor.getString(1);
                    article[2] = cursor.getString(2);
                    article[3] = cursor.getString(3);
                    article[4] = cursor.getString(4);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return article;
    }

    /**
     * Obtain a note info by it's article number
     * @param number : note number
     * @return String[] : array with each data corresponding an article
     * 0 => name, 1 => description and 2 => note
     */
    String[] getNoteInfo(double number) {
        SQLiteDatabase db = null;
        String[] note;

        try {
            db = getReadableDatabase();

            Cursor cursor = db.rawQuery(
                    "SELECT nombreArticulo, descripArticulo, nota FROM NOTAS WHERE numArticulo = ?",
                    new String[]{
                            String.valueOf(number)
                    }
            );

            note = new String[3];

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    note[0] = cursor.getString(0);
                    note[1] = cursor.getString(1);
                    note[2] = cursor.getString(2);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            throw se;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return note;
    }


}
