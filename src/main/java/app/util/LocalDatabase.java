/*
 * Runs raw SQL against the main database of a DatabaseHelper that is created on first use.
 * rawQuery reopens the main database on every call and stores the reference, so that close() can
 * release both the database and the helper's main connection.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import tw.com.callanex.isf.DatabaseHelper;

public class LocalDatabase {
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private Context context;

    public LocalDatabase(Context context) {
        this.context = context;
    }

    public void close() {
        SQLiteDatabase sQLiteDatabase = this.database;
        // The isOpen check lets close() be called repeatedly, or before any query, without error.
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            this.database.close();
        }
        DatabaseHelper trtcDatabaseHelper = this.helper;
        if (trtcDatabaseHelper != null) {
            trtcDatabaseHelper.closeMainDb();
        }
    }

    public void ensureHelper() {
        if (this.helper == null) {
            this.helper = new DatabaseHelper(this.context);
        }
    }

    public Cursor rawQuery(String sql) {
        ensureHelper();
        // The helper must open its main database before mainDb is read; otherwise the field may
        // not hold a usable database.
        this.helper.openMainDatabase();
        this.database = this.helper.mainDb;
        try {
            // The Cursor is returned open and the caller must close it. No selection arguments are
            // passed, so the SQL must be complete. Any exception is logged and yields null.
            return this.database.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("LocalDatabase", "rawQuery failed", e);
            return null;
        }
    }
}
