/*
 * Defines the schema of the local user database kept at a caller-given file path: s_u for account
 * users and s_u_p for phone users, each keyed by id with a last_login_time column. The read and
 * write accessors open that file directly by path with SQLiteDatabase.openDatabase, so they do not
 * go through the helper's own creation and version checks. Creating the tables therefore relies on
 * onCreate being called explicitly, as UserDb.init does when the file is missing.
 */
package com.mitanor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 * 
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private String mDatabasePath;
    final static int DB_VERSION = 1;
	public DbOpenHelper(Context context, String path) {
        super(context, path, null, DB_VERSION);
        mDatabasePath = path;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Without the create flag this open fails on a missing file, which is why the file is
        // created before this helper is used.
        return SQLiteDatabase.openDatabase(mDatabasePath, null, SQLiteDatabase.OPEN_READONLY);
    }
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return SQLiteDatabase.openDatabase(mDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // s_u keeps a display name, login alias, session and token per id; last_login_time holds
        // epoch milliseconds written by the DAOs.
        String sql = "create table s_u ( "
                + "id int primary key,"
                + "user varchar(100),"
                + "login_alias varchar(100),"
                + "session varchar(100),"
                + "token varchar(100),"
                + "last_login_time long" + ");";
        db.execSQL(sql);
        sql = "create table s_u_p ( "
                + "id int primary key,"
                + "phone varchar(11),"
                + "login_alias varchar(100),"
                + "token varchar(100),"
                + "last_login_time long" + ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and rebuilt through onCreate, so every saved user and token is
        // lost.
        String sql = "DROP TABLE IF EXISTS s_u";
        db.execSQL(sql);
        String sql2 = "DROP TABLE IF EXISTS s_u_p";
        db.execSQL(sql2);
        onCreate(db);
    }
}
