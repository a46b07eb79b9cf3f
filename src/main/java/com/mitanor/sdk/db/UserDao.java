/*
 * Stores and reads account users in the s_u table through the UserDb singleton, which must be
 * initialised first. save tries insert and falls back to update when a row with the same id is
 * already present. Both steps stamp last_login_time with the current time, so reads ordered newest
 * first return the most recently saved user at the front. The user column holds a label built from
 * the user name and phone, and the phone is not read back from this table.
 */
package com.mitanor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mitanor.sdk.info.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class UserDao {
    static final String TABLE_NAME = "s_u";
    final String[] TABLE_COLUMNS = new String[]{"id", "user", "login_alias", "session", "token", "last_login_time"};

    /**
     * 保存用户token
     */
    private boolean insert(User user) {
        boolean result = false;

        if (user != null) {
            // When the id is already present insert returns false, and save uses that result to
            // update the row instead.
            if (!UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(user.userId)})) {
                ContentValues cv = new ContentValues();
                cv.put("id", user.userId);
                // Example: user "tom" with phone "138" stores "tom(138)"; with phone null it
                // stores "tom"; with user null it stores "138".
                cv.put("user", user.phone == null ? user.user
                        : (user.user == null ? user.phone : (user.user + "(" + user.phone + ")")));
                cv.put("token", user.token);
                cv.put("session", user.session);
                cv.put("login_alias", user.loginAlias);
                cv.put("last_login_time", new Date().getTime());
                // A result greater than zero is taken as a successful insert.
                result = UserDb.getInstance().insert(TABLE_NAME, cv) > 0;
            }
        }
        return result;
    }

    public List<User> users(int limit) {
        // A negative limit means no cap; see all(int).
        return new ArrayList<User>(Arrays.asList(all(limit)));
    }

    User[] all() {
        return all(-1);
    }

    User[] all(int limit) {
        Cursor cursor = null;
        try {
            // Newest first, so a limit keeps the most recent logins.
            cursor = UserDb.getInstance().query(TABLE_NAME, TABLE_COLUMNS, null, null, null, null, "last_login_time desc");
            if (cursor == null) {
                return new User[0];
            }
            // Example: limit 3 with 10 rows gives an array of 3; limit 5 with 2 rows shrinks to 2
            // so no slot stays null; limit -1 takes all rows.
            if (limit < 0 || cursor.getCount() < limit) {
                limit = cursor.getCount();
            }
            // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs
            // and an empty array is returned.
            cursor.moveToFirst();
            User[] users = new User[limit];
            int index = 0;
            while (!cursor.isAfterLast()) {
                if (index >= limit)
                    break;
                User user = new User();
                user.userId = cursor.getInt(cursor.getColumnIndex("id"));
                user.user = cursor.getString(cursor.getColumnIndex("user"));
                user.loginAlias = cursor.getString(cursor.getColumnIndex("login_alias"));
                user.token = cursor.getString(cursor.getColumnIndex("token"));
                user.session = cursor.getString(cursor.getColumnIndex("session"));
                user.lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
                users[index++] = user;
                cursor.moveToNext();
            }
            return users;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return new User[0];
    }

    public int delete(String id) {
        return UserDb.getInstance().delete(TABLE_NAME, "id=?", new String[]{id});
    }

    public List<User> entityAllUsers() {
        return new ArrayList<User>(Arrays.asList(all()));
    }

    public boolean exist(int userId) {
        return UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(userId)});
    }

    public String newToken(int userId) {
        String token = null;
        // id is the primary key, so at most one row matches; when none does, token stays null.
        Cursor c = UserDb.getInstance().query(TABLE_NAME, TABLE_COLUMNS, "id=?", new String[]{String.valueOf(userId)}, null, null, "last_login_time desc");
        if (c != null) {
            if (c.moveToFirst()) {
                token = c.getString(c.getColumnIndex("token"));
            }
            c.close();
        }
        return token;
    }

    public void save(User user) {
        // insert fails when the id already exists, and the existing row is then overwritten by
        // update.
        if (!insert(user)) {
            update(user);
        }
    }

    public int update(User user) {
        // Only rows already present are changed; an unknown id returns 0, so update never creates
        // a row.
        if (UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(user.userId)})) {
            ContentValues cv = new ContentValues();
            cv.put("user", user.phone == null ? user.user
                    : (user.user == null ? user.phone : (user.user + "(" + user.phone + ")")));
            cv.put("token", user.token);
            cv.put("session", user.session);
            cv.put("login_alias", user.loginAlias);
            // Refreshing the time moves this user to the front of all().
            cv.put("last_login_time", System.currentTimeMillis());
            return UserDb.getInstance().update(TABLE_NAME, cv, "id=?", new String[]{String.valueOf(user.userId)});
        }
        return 0;
    }

}
