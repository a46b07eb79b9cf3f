/*
 * Drives the login dialogs end to end through HostSession's helpers. Each test calls start or
 * loginAsTester and triggers the host's login through the adapter factory. It then types, clicks
 * and awaits toasts, and checks the messages the host's GameActivity recorded in heard. The tests
 * cover phone login with the code the test server issued, account login with bad and good input,
 * quick registration, entering the game, switching account, and logout.
 */
package com.mitanor.sdk.account;

import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.manager.UserManager;

import org.junit.Test;

import java.util.Collections;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login dialogs as a user goes through them, up to the host's notifiers.
 */
public class LoginFlowTest extends HostSession {
    /**
     * Eleven digits starting with 1, so Validate.isPhone accepts it; server().lastCode gives the
     * code sent to this number.
     */
    private static final String PHONE = "13970010001";

    private void login() {
        GameActivity.FACTORY.adtUser().login(activity);
    }

    private String lastHeard() {
        // The newest message the host recorded, in the form login, uid, name and token, or just
        // logout.
        return GameActivity.heard.get(GameActivity.heard.size() - 1);
    }

    private boolean ballShown() {
        return ball().getVisibility() == View.VISIBLE;
    }

    @Test
    public void phoneLoginWithTheServersCode() {
        start();
        login();
        // Ten digits: the get-code button stays disabled, and phone login is refused with a toast.
        type("hd_edit_phone", "1397001000");
        assertFalse(view("hd_btn_get_phone_dode").isEnabled());
        click("hd_btn_phone_login");
        assertEquals("请输入正确的手机号！", toast());

        type("hd_edit_phone", PHONE);
        click("hd_btn_get_phone_dode");
        await(() -> "发送验证码成功".equals(toast()));
        // After sending, the button shows a countdown from 60s and stays disabled while it runs.
        assertEquals("60s", text("hd_btn_get_phone_dode"));
        assertFalse(view("hd_btn_get_phone_dode").isEnabled());
        String code = server().lastCode(PHONE);
        // Chooses a code that is certain to differ from the real one, so the server answers wrong
        // code.
        type("hd_edit_code", code.equals("000000") ? "111111" : "000000");
        click("hd_btn_phone_login");
        await(() -> "wrong code".equals(toast()));

        type("hd_edit_code", code);
        click("hd_btn_phone_login");
        // The child picked here becomes the uid that the host hears in the login message.
        enterGame("30001");
        assertEquals("login 30001 " + PHONE + " " + UserManager.getInstance().mUser.token, lastHeard());
        // The phone user is saved locally, and index 0 holds it.
        assertEquals(PHONE, UserDb.getInstance().getLocalPhoneUsers().get(0).phone);
    }

    @Test
    public void accountLoginRefusesBadInputThenLogsIn() {
        start();
        login();
        click("hd_btn_other_login");
        click("hd_btn_normal_login");
        assertEquals("请输入ID/账号/手机号", toast());
        // A name with no phone passes the empty-name check, and login then stops at the empty
        // password.
        type("hd_edit_phone_or_name", "nophone");
        click("hd_btn_normal_login");
        assertEquals("请输入密码", toast());
        // Five characters, one below the minimum that Validate.isValidatePassword allows.
        type("hd_edit_pwd", "abc12");
        click("hd_btn_normal_login");
        assertEquals("密码格式不正确，请输入6~16位字母、数字或组合", toast());
        type("hd_edit_pwd", "abc124");
        click("hd_btn_normal_login");
        // abc124 has a valid format, so this refusal comes from the server, not the form.
        await(() -> "wrong password".equals(toast()));

        type("hd_edit_pwd", "abc123");
        click("hd_btn_normal_login");
        enterGame("30002");
        assertEquals("login 30002 nophone " + UserManager.getInstance().mUser.token, lastHeard());
    }

    @Test
    public void quickRegisterCreatesAndLogsInANewUser() {
        start();
        login();
        click("hd_btn_phone_register");
        click("hd_btn_quick_login");
        assertEquals("请输入密码！", toast());
        // The underscore falls outside the letters-and-digits rule.
        type("hd_edit_pwd", "abc_123");
        click("hd_btn_quick_login");
        assertEquals("密码格式不正确！请输入6到16位长度的密码", toast());

        click("hd_btn_register_and_accept");
        // The agreement opens in a WebView whose last loaded URL ends in sdk/agreement.
        assertTrue(shadowOf(webView(fragmentView(""))).getLastLoadedUrl().endsWith("sdk/agreement"));

        // Sixteen characters, exactly the upper bound.
        type("hd_edit_pwd", "abcdef1234567890");
        click("hd_btn_quick_login");
        enterGame("30003");
        String name = UserManager.getInstance().mUser.user;
        // Quick registration chose the user name, and the test relies only on its leading g.
        assertTrue(name.startsWith("g"));
        assertEquals("login 30003 " + name + " " + UserManager.getInstance().mUser.token, lastHeard());
        assertEquals(name, UserDb.getInstance().getLocalUsers().get(0).user);
    }

    @Test
    public void enteringTheGameReachesTheHostAndSwitchAccountLogsOut() {
        loginAsTester();
        assertEquals("login 20001 tester " + UserManager.getInstance().mUser.token, lastHeard());
        assertEquals("20001", GameActivity.FACTORY.adtUser().getUserInfo(activity).getUID());
        // The login record of game 1001 holds the single child 10001.
        assertEquals(Collections.singletonList("10001"), SdkControl.getInstance().getLoginRecord("1001"));
        assertTrue(ballShown());

        login();
        click("hd_btn_normal_login");
        // An empty child argument is refused with a toast instead of entering the game.
        bridgeCall(fragmentView("enterGame"), "enterGame", "", "cb");
        await(() -> "小号信息有误！".equals(toast()));
        // switchAccount from the page logs out: the host hears logout, the user is cleared, and
        // the dialog comes back on the account form.
        page(fragmentView("enterGame")).sdkNative("switchAccount", "", "cb");
        awaitHeard("logout");
        assertNull(UserManager.getInstance().mUser);
        assertEquals(DialogViewFactory.VIEW_ID_NORMAL_LOGIN, DialogViewFactory.getCurrentViewId());
        assertTrue(dialog().isShowing());
        click("hd_header_close");
    }

    @Test
    public void logoutClearsTheUserAndTellsTheHost() {
        loginAsTester();
        GameActivity.FACTORY.adtUser().logout(activity);
        assertEquals("logout", lastHeard());
        assertNull(UserManager.getInstance().mUser);
        assertNull(GameActivity.FACTORY.adtUser().getUserInfo(activity));
        // Logout also hides the floating ball and leaves no dialog open.
        assertFalse(ballShown());
        assertNull(dialog());
    }
}
