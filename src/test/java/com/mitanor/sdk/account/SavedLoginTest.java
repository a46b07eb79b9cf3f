/*
 * Drives the saved-account features: the account drop-down lists earlier logins and can pick or
 * delete them, a masked password stands for a saved token, and a new session logs in quickly with
 * the newest token. The helpers build on HostSession. accountLogin and phoneLogin end at
 * enterGame, relogin logs out and asks for a login again, and newSession restarts the activity
 * while prefs and the user store survive. assertBound asks the server through the bind view. The
 * last part makes the saved token stale by logging in elsewhere. It checks the refusal both when
 * the user switches during the refresh and in the following session.
 */
package com.mitanor.sdk.account;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.GameActivity;
import example.HostSession;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved accounts' drop-downs and the quick login of a new session.
 */
public class SavedLoginTest extends HostSession {
    private static final String MASK = "****************";
    private static final String PHONE = "13800000001";

    private void login() {
        GameActivity.FACTORY.adtUser().login(activity);
    }

    private void accountLogin(String name, String child) {
        login();
        // The opening form depends on the kind of the last login, so the test switches only when
        // the phone form came up.
        if (DialogViewFactory.getCurrentViewId() == DialogViewFactory.VIEW_ID_PHONE_LOGIN) {
            click("hd_btn_other_login");
        }
        type("hd_edit_phone_or_name", name);
        type("hd_edit_pwd", "abc123");
        click("hd_btn_normal_login");
        enterGame(child);
    }

    private String lastHeard() {
        return GameActivity.heard.get(GameActivity.heard.size() - 1);
    }

    /** The drop-down's list, opened by its toggle. */
    private ListView userList() {
        click("hd_account_login_btn_userlist");
        // The list is found in the newest PopupWindow that Robolectric recorded for the
        // application.
        return (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(MResource.getId(activity, "hd_user_list"));
    }

    private String itemText(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(MResource.getId(activity, "hd_user_item_name")))
                .getText().toString();
    }

    /** The host logs out and asks for a login again. */
    private void relogin() {
        GameActivity.FACTORY.adtUser().logout(activity);
        login();
    }

    private void phoneLogin(String child) {
        type("hd_edit_phone", PHONE);
        click("hd_btn_get_phone_dode");
        await(() -> "发送验证码成功".equals(toast()));
        type("hd_edit_code", server().lastCode(PHONE));
        click("hd_btn_phone_login");
        enterGame(child);
    }

    /** The bind view's check of the logged-in user reaches the server and finds tester bound. */
    private void assertBound() {
        // Resets toasts first, so an older 已绑定 toast cannot satisfy the wait.
        ShadowToast.reset();
        new WrapContentDialog(activity, DialogViewFactory.VIEW_ID_BEANBIND).show();
        await(() -> "已绑定".equals(toast()));
        dialog().dismiss();
    }

    private void assertAliases() {
        // Each list keeps its own alias for tester: the phone in the phone list, the name in the
        // account list.
        assertEquals(PHONE, UserDb.getInstance().getLocalPhoneUsers().get(0).loginAlias);
        assertEquals("tester", UserDb.getInstance().getLocalUsers().get(0).loginAlias);
    }

    /** The activity is destroyed and opened again; prefs and user.db stay. */
    private void newSession() {
        // Runs the lifecycle down to destroy and clears heard so that lastHeard reads only the new
        // session; then it starts and logs in again.
        controller.pause().stop().destroy();
        GameActivity.heard.clear();
        start();
        login();
    }

    @Test
    public void savedAccountsArePrefilledPickedByTokenAndRemoved() {
        start();
        accountLogin("nophone", "30010");
        String nophoneToken = UserManager.getInstance().mUser.token;
        GameActivity.FACTORY.adtUser().logout(activity);
        accountLogin("tester", "30011");
        GameActivity.FACTORY.adtUser().logout(activity);

        login();
        // The newest saved account fills the form, with the mask in place of its password.
        assertEquals("tester", text("hd_edit_phone_or_name"));
        assertEquals(MASK, text("hd_edit_pwd"));
        ListView list = userList();
        assertEquals(2, list.getChildCount());
        // Newest first; tester's row shows the phone in brackets after the name.
        assertEquals("tester(13800000001)", itemText(list, 0));
        assertEquals("nophone", itemText(list, 1));
        // Picking the older row fills in nophone with the mask, and the login then sends nophone's
        // saved token.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("nophone", text("hd_edit_phone_or_name"));
        assertEquals(MASK, text("hd_edit_pwd"));
        click("hd_btn_normal_login");
        enterGame("30012");
        // The token heard equals the one from the first login, so the mask logged in with the
        // saved token rather than with a password.
        assertEquals("login 30012 nophone " + nophoneToken, lastHeard());
        GameActivity.FACTORY.adtUser().logout(activity);

        login();
        list = userList();
        assertEquals("nophone", itemText(list, 0));
        // Deleting nophone leaves only user 10001 in the store and a single row in the adapter.
        click(list.getChildAt(0).findViewById(MResource.getId(activity, "hd_user_item_delete")));
        assertEquals(1, UserDb.getInstance().getLocalUsers().size());
        assertEquals(10001, UserDb.getInstance().getLocalUsers().get(0).userId);
        assertEquals(1, list.getAdapter().getCount());
        click("hd_header_close");
    }

    @Test
    public void quickLoginChangeAccountAndStaleToken() {
        loginAsTester();
        String token = UserManager.getInstance().mUser.token;
        newSession();
        // With a saved token, a new session opens the quick-login progress dialog instead of a
        // form.
        assertTrue(DialogUtil._dialog instanceof QuickLoginProgress);
        assertTrue(DialogUtil._dialog.isShowing());
        enterGame("20002");
        assertEquals("login 20002 tester " + token, lastHeard());

        // tester by phone too: each list keeps its alias, and the newest token of the two is sent
        relogin();
        // Switches account from the page so that tester can then log in by phone.
        page(fragmentView("enterGame")).sdkNative("switchAccount", "", "cb");
        click("hd_btn_other_login");
        phoneLogin("20003");
        assertBound();
        relogin();
        click("hd_btn_other_login");
        // After the phone login, tester's account entry still shows the mask.
        assertEquals(MASK, text("hd_edit_pwd"));
        click("hd_btn_normal_login");
        enterGame("20004");
        assertAliases();
        relogin();
        // A typed password replaces the mask, and the token from this login becomes the newest.
        type("hd_edit_pwd", "abc123");
        click("hd_btn_normal_login");
        enterGame("20005");
        token = UserManager.getInstance().mUser.token;
        assertBound();
        newSession();
        enterGame("20006");
        // The quick login sends the newest token of tester's two saved entries.
        assertEquals("login 20006 tester " + token, lastHeard());

        newSession();
        // Change account in the quick dialog opens the account form with tester filled in.
        click(DialogUtil._dialog.findViewById(MResource.getId(activity, "hd_btn_change_account")));
        assertEquals(DialogViewFactory.VIEW_ID_NORMAL_LOGIN, DialogViewFactory.getCurrentViewId());
        assertEquals("tester", text("hd_edit_phone_or_name"));
        click("hd_btn_other_login");
        // The phone form shows the mask as well, and logging in with it sends the same newest
        // token.
        assertEquals(MASK, text("hd_edit_code"));
        click("hd_btn_phone_login");
        enterGame("20007");
        assertEquals("login 20007 tester " + token, lastHeard());
        assertAliases();

        // tester logs in elsewhere: the saved token is stale
        AccountApi.getInstance().passwdLogin("tester", "abc123").toBlocking().first();
        // the user switches while the refused refresh is already on its way back
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // The hook is reset in finally, so later steps and tests get the normal IO scheduler even
        // if newSession throws.
        try {
            newSession();
        } finally {
            RxJavaHooks.reset();
        }
        click(DialogUtil._dialog.findViewById(MResource.getId(activity, "hd_btn_change_account")));
        // The refusal shows as a toast, and exactly one dialog is left showing.
        assertEquals("login expired", toast());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        click("hd_header_close");
        ShadowToast.reset();
        newSession();
        // In the next session the stale token leads to the same toast, and the form of the last
        // login kind, the phone form, opens.
        await(() -> dialog() instanceof WrapContentDialog);
        assertEquals("login expired", toast());
        assertEquals(DialogViewFactory.VIEW_ID_PHONE_LOGIN, DialogViewFactory.getCurrentViewId());
        click("hd_header_close");
    }
}
