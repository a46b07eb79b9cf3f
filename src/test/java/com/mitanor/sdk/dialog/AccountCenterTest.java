/*
 * Drives the account center through HostSession's login helpers. The tests open the web page, call
 * its native bridge by action name, and then check the script sent back to the page, the views it
 * changes, the activity it starts and whether the dialog stays open. Further tests cover the back
 * key when no page was loaded, and the standalone change-password dialog. For that dialog they
 * check the success path, which yields a new token and calls the page callback, and the prompts
 * shown for empty fields.
 */
package com.mitanor.sdk.dialog;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitanor.sdk.account.ChangePasswordsDialog;
import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.webview.AndroidInterfaceWeb;

import org.junit.Test;

import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountCenterTest extends HostSession {
    /**
     * Shared singleton whose mUser holds the logged-in user; the tests compare its token before
     * and after password changes.
     */
    private final UserManager um = UserManager.getInstance();

    /**
     * Finds a view in the given dialog by resource name, resolving the id against the test
     * activity.
     */
    private View find(android.app.Dialog d, String id) {
        return d.findViewById(MResource.getId(activity, id));
    }

    @Test
    public void accountCenterPageActions() {
        loginAsTester();
        View root = openAccountCenter();
        AndroidInterfaceWeb page = page(root);
        // The third argument is the callback name, so the reply comes back as a script call
        // cb({...}) carrying the user JSON.
        page.sdkNative("getUserInfo", "", "cb");
        String info = lastScript(root);
        assertTrue(info, info.startsWith("cb({") && info.contains("\"userId\":10001")
                && info.contains("\"userToken\":\"" + um.mUser.token + "\""));

        page.sdkNative("changePhone", "13900020009", "");
        // Changing the phone rewrites the stored account label to name(phone).
        assertEquals("tester(13900020009)", UserDb.getInstance().getLocalUsers().get(0).user);

        String token = um.mUser.token;
        page.sdkNative("changePassword", "abc123", "");
        // The password change completes asynchronously, and success shows up as the logged-in
        // user's token changing.
        await(() -> !token.equals(um.mUser.token));

        View progress = root.findViewById(MResource.getId(activity, "loading_rl"));
        progress.setVisibility(View.VISIBLE);
        page.sdkNative("closeProgress", "", "");
        lastScript(root);
        assertEquals(View.GONE, progress.getVisibility());

        android.app.Dialog d = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("main")).getDialog();
        // With a page loaded, the back key is forwarded to the page as app_go_back() and the
        // dialog stays open.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("app_go_back()", lastScript(root));
        assertTrue(d.isShowing());

        page.sdkNative("bindClient", "", "");
        lastScript(root);
        // No client app is installed in this test, so binding starts the download page instead.
        assertEquals("https://app.example/app/10301.html", shadowOf(activity).getNextStartedActivity().getDataString());

        page.sdkNative("closeCurrentPage", "", "");
        lastScript(root);
        assertFalse(d.isShowing());
    }

    @Test
    public void backWithNoPageLoadedClosesTheAccountCenter() {
        loginAsTester();
        // the page is picked by orientation; with none known, none is loaded
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_UNDEFINED;
        View root = openAccountCenter();
        android.app.Dialog d = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("main")).getDialog();
        // Both down and up are sent here. With no page to go back in, the back key closes the
        // dialog.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        lastScript(root);
        assertFalse(d.isShowing());
    }

    @Test
    public void changePasswordsDialogChangesItAndTheAccountCenterReLogsIn() {
        start();
        // Registers a quick account with a known password so that the old-password field below can
        // match it.
        um.regQuickUser("pass111", null, null);
        await(() -> um.mUser != null);
        View root = openAccountCenter();
        String token = um.mUser.token;
        // The second argument is the callback name the dialog calls on the open account center
        // page after a successful change.
        ChangePasswordsDialog d = new ChangePasswordsDialog(activity, "cb_pwd");
        d.show();
        ((TextView) find(d, "hd_edit_old_password")).setText("pass111");
        ((TextView) find(d, "hd_edit_sure_new_password")).setText("pass222");
        click(find(d, "hd_btn_submit"));
        await(() -> !token.equals(um.mUser.token));
        // On success the callback is called with no arguments and the dialog dismisses itself.
        assertEquals("cb_pwd()", lastScript(root));
        assertFalse(d.isShowing());
    }

    @Test
    public void changePasswordsDialogRefusesEmptyFields() {
        start();
        ChangePasswordsDialog d = new ChangePasswordsDialog(activity, "cb");
        d.show();
        // The old-password check comes first, so with both fields empty only its prompt shows.
        click(find(d, "hd_btn_submit"));
        assertEquals("请输入旧密码", toast());
        ((TextView) find(d, "hd_edit_old_password")).setText("abc123");
        click(find(d, "hd_btn_submit"));
        // With only the old password filled in, the new-password prompt shows and the dialog stays
        // open.
        assertEquals("请输入新密码", toast());
        assertTrue(d.isShowing());
    }
}
