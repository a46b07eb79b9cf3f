/*
 * Holds one SQLiteDatabase opened writable from the helper given to init. The other methods
 * forward to it, so init must run before any of them, and dispose closes it.
 */
package com.mitanor.sdk.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps one open database and runs the basic operations on it; values go in as parameters.
 */
public class DbUtils {
    private SQLiteDatabase db;

    public void init(SQLiteOpenHelper helper) {
        // Closing any earlier database first keeps only one open across repeated init calls.
        dispose();
        db = helper.getWritableDatabase();
    }

    public void dispose() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public boolean exist(String table, String where, String[] args) {
        Cursor c = db.query(table, null, where, args, null, null, null);
        try {
            // The cursor is closed in finally even if getCount throws; query below leaves closing
            // its returned cursor to the caller.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public int delete(String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy,
                        String having, String orderBy) {
        return db.query(table, columns, selection, args, groupBy, having, orderBy);
    }
}
