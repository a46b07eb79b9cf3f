/*
 * Static counterpart of UserDao for the s_u_p table of phone users, reached through the UserDb
 * singleton after init. Rows store the raw phone, login alias and token, but no session.
 * last_login_time is set to the current time on every insert or update, and reads order by it
 * newest first. save tries insert and falls back to update when the id already exists. Columns are
 * named through TABLE_COLUMNS by index, so its order must match the indices used in all, insert,
 * update and newToken.
 */
package com.mitanor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mitanor.sdk.info.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class UserPhoneDao {
    static final String TABLE_NAME = "s_u_p";
    /**
     * Indices 0 to 4 are used directly throughout, so reordering this array changes which field
     * lands in which column.
     */
    final static String[] TABLE_COLUMNS = new String[]{"id", "phone", "login_alias", "token", "last_login_time"};

    public static List<User> users(int limit) {
        return new ArrayList<User>(Arrays.asList(all(limit)));
    }

    static User[] all() {
        return all(-1);
    }

    static User[] all(int limit) {
        Cursor cursor = null;
        try {
            cursor = UserDb.getInstance().query(TABLE_NAME, TABLE_COLUMNS, null, null, null, null, "last_login_time desc");
            if (cursor == null)
                return new User[0];
            // Example: limit 2 with 5 rows gives 2 users; limit 8 with 5 rows shrinks to 5; a
            // negative limit takes all 5.
            if (limit < 0 || cursor.getCount() < limit)
                limit = cursor.getCount();
            cursor.moveToFirst();
            User[] users = new User[limit];
            int index = 0;
            while (!cursor.isAfterLast()) {
                // Stops once the array is full, even when the cursor holds more rows.
                if (index >= limit)
                    break;
                User user = new User();
                // session and user stay unset here, since this table has no columns for them.
                user.userId = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMNS[0]));
                user.phone = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[1]));
                user.loginAlias = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[2]));
                user.token = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[3]));
                user.lastLoginTime = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMNS[4]));
                users[index++] = user;
                cursor.moveToNext();
            }
            return users;
        } catch (Exception e) {
            // A read failure is printed, and once the cursor is closed an empty array is returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return new User[0];
    }

    public static int delete(String id) {
        return UserDb.getInstance().delete(TABLE_NAME, "id=?", new String[]{id});
    }

    public static List<User> entityAllUsers() {
        return new ArrayList<User>(Arrays.asList(all()));
    }

    public static boolean exist(int userId) {
        return UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(userId)});
    }

    /**
     * Callers outside the package go through save, which falls back to update when this returns
     * false.
     */
    static boolean insert(User user) {
        boolean result = false;
        if (user != null) {
            // An existing id skips the insert and returns false.
            if (!UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(user.userId)})) {
                ContentValues cv = new ContentValues();
                cv.put(TABLE_COLUMNS[0], user.userId);
                cv.put(TABLE_COLUMNS[1], user.phone);
                cv.put(TABLE_COLUMNS[2], user.loginAlias);
                cv.put(TABLE_COLUMNS[3], user.token);
                cv.put(TABLE_COLUMNS[4], new Date().getTime());
                result = UserDb.getInstance().insert(TABLE_NAME, cv) > 0;
            }
        }
        return result;
    }

    public static String newToken(int userId) {
        String token = null;
        Cursor c = UserDb.getInstance().query(TABLE_NAME, TABLE_COLUMNS, "id=?", new String[]{String.valueOf(userId)}, null, null, "last_login_time desc");
        if (c != null) {
            if (c.moveToFirst()) {
                // Index 3 is the token column.
                token = c.getString(c.getColumnIndex(TABLE_COLUMNS[3]));
            }
            c.close();
        }
        return token;
    }

    public static void save(User user) {
        if (!insert(user)) {
            update(user);
        }
    }

    public static int update(User user) {
        // update never inserts and returns 0 for an unknown id; the id itself is not rewritten,
        // because it is the match key.
        if (UserDb.getInstance().exist(TABLE_NAME, "id=?", new String[]{String.valueOf(user.userId)})) {
            ContentValues cv = new ContentValues();
            cv.put(TABLE_COLUMNS[1], user.phone);
            cv.put(TABLE_COLUMNS[2], user.loginAlias);
            cv.put(TABLE_COLUMNS[3], user.token);
            cv.put(TABLE_COLUMNS[4], System.currentTimeMillis());
            return UserDb.getInstance().update(TABLE_NAME, cv, "id=?", new String[]{String.valueOf(user.userId)});
        }
        return 0;
    }
}
