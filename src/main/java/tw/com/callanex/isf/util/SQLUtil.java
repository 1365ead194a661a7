/*
 * Wraps DBManager to run raw SQL. Query creates the manager lazily, opens the database and runs
 * the statement, and CloseDB later closes both the handle and the manager. The returned Cursor
 * depends on the open database, so read and close it before calling CloseDB.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.LocalDatabase;
import tw.com.callanex.isf.DBManager;

public class SQLUtil extends LocalDatabase {

    private Context ctx;
    private DBManager dbm;
    private SQLiteDatabase db;

    public SQLUtil(Context ctx) {
        super(ctx);

        this.ctx = ctx;

    }

    public void CloseDB(){
        if (db != null && db.isOpen()) {
            db.close();
        }
        if(dbm!=null)
            dbm.closeDatabase();
    }

    public void InitDBM() {
        if (dbm == null) {
            dbm = new DBManager(ctx);
        }
    }

    public Cursor Query(String sql) {

        InitDBM();
        dbm.openDatabase();
        db = dbm.database;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            // A failing statement returns null instead of throwing, so callers must null-check the
            // result.
            return null;
        }
        return cursor;
    }

    // The DAO classes read through LocalDatabase.rawQuery; this wrapper answers from its own DBManager.
    @Override
    public Cursor rawQuery(String sql) {
        return Query(sql);
    }

}
