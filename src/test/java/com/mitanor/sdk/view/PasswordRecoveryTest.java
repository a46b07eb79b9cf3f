/*
 * Walks the forgot-password flow through the login dialog. A phone account first logs in by code
 * and then asks for recovery. It sees its masked phone, fails once with a wrong code, succeeds
 * with the server's real code and logs in with the new password. An empty account is refused with
 * a toast, and an account without a phone is sent to a different view.
 */
package com.mitanor.sdk.view;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.manager.UserManager;

import org.junit.Test;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;

public class PasswordRecoveryTest extends HostSession {

    /**
     * Opens the login dialog, switches to account login, opens the forgot-password view and
     * submits the given account name or phone.
     */
    private void forgotPassword(String account) {
        GameActivity.FACTORY.adtUser().login(activity);
        click("hd_btn_other_login");
        click("hd_btn_forget_pwd");
        type("hd_edit_phone_or_name", account);
        click("hd_btn_submit");
    }

    @Test
    public void phoneAccountGetsACodeSetsANewPasswordAndLogsInWithIt() {
        start();
        String phone = "13900020001";
        UserManager um = UserManager.getInstance();
        // Gets a code and logs in with it, so a phone account with a known number exists before
        // recovery starts.
        um.getPhoneCode(phone, null, null);
        await(() -> server().lastCode(phone) != null);
        um.phoneLogin(phone, server().lastCode(phone), null, null);
        await(() -> um.mUser != null);

        forgotPassword(phone);
        // View id 2013 is the code-and-new-password step reached by an account with a phone.
        await(() -> DialogViewFactory.getCurrentViewId() == 2013);
        // The phone is masked down to its first three and last four digits: 13900020001 shows as
        // 139****0001.
        assertEquals("已绑定手机：139****0001", text("hd_txt_encrypted_issue"));
        click("hd_btn_get_phone_code");
        await(() -> server().lastCode(phone) != null);
        type("hd_edit_code", "x");
        type("hd_edit_new_password", "new222");
        click("hd_btn_submit");
        // A wrong code keeps the view open and shows the server's error text as a toast.
        await(() -> "wrong code".equals(toast()));
        type("hd_edit_code", server().lastCode(phone));
        click("hd_btn_submit");
        // Success returns to the account login view, which is recognised by its login button.
        await(() -> view("hd_btn_normal_login") != null);

        type("hd_edit_phone_or_name", phone);
        type("hd_edit_pwd", "new222");
        click("hd_btn_normal_login");
        fragmentView("enterGame");
    }

    @Test
    public void emptyAccountIsRefusedAndAccountWithoutPhoneGoesToSupport() {
        start();
        forgotPassword("");
        assertEquals("请输入账号/ID", toast());
        // An empty account stays on view 2010, where it was submitted.
        assertEquals(2010, DialogViewFactory.getCurrentViewId());
        type("hd_edit_phone_or_name", "nophone");
        click("hd_btn_submit");
        // An account with no phone goes to view 2014 instead of 2013.
        await(() -> DialogViewFactory.getCurrentViewId() == 2014);
    }
}
