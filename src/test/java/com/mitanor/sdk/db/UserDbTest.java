/*
 * Exercises the user database singleton against Robolectric's application files directory. It
 * saves an account user and a phone user, checks the file path and the list entries, then changes
 * tokens by re-saving and by updating, and finally deletes a user. A listener registered first
 * records each change callback, so the final list pins the exact count and order of notifications.
 * The singleton is initialised with the application before any other call, and the listener is
 * removed at the end.
 */
package com.mitanor.sdk.db;

import com.mitanor.sdk.info.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDbTest {

    @Test
    public void savesUpdatesListsAndDeletesUsersAndTellsTheListener() throws Exception {
        UserDb db = UserDb.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        db.addDbChangeListener(new DbChangeListener() {
            public void onUserSave() {
                told.add("save");
            }

            public void onUserDelete() {
                told.add("delete");
            }

            public void onUserUpdate() {
                told.add("update");
            }
        });
        User account = user(1, "tester", "13800000001", "t1");
        db.save(account, false);
        // Sleeps briefly between the two saves so that they do not happen in the same millisecond.
        Thread.sleep(5);
        User phone = user(2, null, "13900000002", "t2");
        // The second argument picks the store: false for the account table and true for the phone
        // table, as the two list lookups below show.
        db.save(phone, true);

        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mitanorSdk/user_db/user.db").exists());
        // The account list shows the name followed by the phone in parentheses: tester and
        // 13800000001 give tester(13800000001).
        assertEquals("tester(13800000001)", db.getLocalUsers().get(0).user);
        assertEquals("13900000002", db.getLocalPhoneUsers().get(0).phone);

        account.token = "t3";
        // Saving the same user id again replaces the row instead of adding one. The list still
        // holds one user, and the listener still hears a save.
        db.save(account, false);
        assertEquals(1, db.getLocalUsers().size());
        assertEquals("t3", db.getNewToken(1));
        phone.token = "t4";
        // update() fires onUserUpdate, unlike the re-save above, which fired onUserSave.
        db.update(phone);
        assertEquals("t4", db.getNewToken(2));

        db.delete(account);
        assertTrue(db.getLocalUsers().isEmpty());
        assertNull(db.getNewToken(1));
        // each table's lookup of a user it does not hold
        assertNull(UserPhoneDao.newToken(1));
        // User 2 was saved only to the phone table, and user 1 was deleted, so both lookups miss
        // and return null.
        assertNull(new UserDao().newToken(2));
        // Three saves (two first saves and one re-save), then one update and one delete, in call
        // order.
        assertEquals("[save, save, save, update, delete]", told.toString());
        db.removeDbChangeListener();
    }

    private static User user(int id, String name, String phone, String token) {
        User user = new User();
        user.userId = id;
        user.user = name;
        user.phone = phone;
        user.loginAlias = phone;
        user.token = token;
        return user;
    }
}
