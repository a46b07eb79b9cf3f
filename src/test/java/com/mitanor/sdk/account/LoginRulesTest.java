/*
 * Checks Validate's patterns at their boundaries. It then drives the login dialog to show that the
 * kind of the last login picks the opening form, and that a saved token appears as a fixed mask
 * which clears on focus. The last test walks DialogViewFactory's per-dialog view history forward,
 * then back until the dialog closes.
 */
package com.mitanor.sdk.account;

import android.view.View;

import com.mitanor.sdk.utils.Validate;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the login flows rest on: Validate, the form chosen by the last-login kind, the mask
 * standing for a saved token, and the view history of DialogViewFactory.
 */
public class LoginRulesTest extends HostSession {
    private static final String PHONE = "13970010002";
    /**
     * Sixteen stars, which the forms show in place of a saved code or password.
     */
    private static final String MASK = "****************";

    @Test
    public void validateRules() {
        assertTrue(Validate.isPhone("13800000001"));
        // Ten digits, twelve digits, a leading 2 and a trailing letter each fail the pattern of 1
        // followed by ten digits.
        assertFalse(Validate.isPhone("1380000000"));
        assertFalse(Validate.isPhone("138000000012"));
        assertFalse(Validate.isPhone("23800000001"));
        assertFalse(Validate.isPhone("1380000000a"));
        assertFalse(Validate.isPhone(null));
        assertTrue(Validate.isValidatePassword("abc123"));
        assertTrue(Validate.isValidatePassword("ABCdef1234567890"));
        // The length bounds 6 and 16 are inclusive, and a space is outside the allowed characters.
        assertFalse(Validate.isValidatePassword("abc12"));
        assertFalse(Validate.isValidatePassword("abcdef12345678901"));
        assertFalse(Validate.isValidatePassword("abc 123"));
        assertFalse(Validate.isValidatePassword(null));
        assertEquals("138****0001", Validate.replaceWithStar("13800000001", 3, 4));
        // Seven characters with head 3 and tail 4 leave nothing to hide, so the text comes back
        // unchanged.
        assertEquals("1380001", Validate.replaceWithStar("1380001", 3, 4));
    }

    @Test
    public void lastLoginKindPicksTheFormAndTheMaskStandsForTheToken() {
        start();
        GameActivity.FACTORY.adtUser().login(activity);
        type("hd_edit_phone", PHONE);
        click("hd_btn_get_phone_dode");
        // Waits until the server has issued a code, without depending on the toast.
        await(() -> server().lastCode(PHONE) != null);
        type("hd_edit_code", server().lastCode(PHONE));
        click("hd_btn_phone_login");
        enterGame("30020");
        GameActivity.FACTORY.adtUser().logout(activity);

        // phone kind: the phone form, the newest phone user with the mask; an edit drops it
        GameActivity.FACTORY.adtUser().login(activity);
        assertEquals(DialogViewFactory.VIEW_ID_PHONE_LOGIN, DialogViewFactory.getCurrentViewId());
        assertEquals(PHONE, text("hd_edit_phone"));
        // The code field shows the mask for the saved token rather than a code.
        assertEquals(MASK, text("hd_edit_code"));
        view("hd_edit_code").requestFocus();
        // Focusing clears the mask so that a real code can be typed.
        assertEquals("", text("hd_edit_code"));
        click("hd_btn_other_login");
        type("hd_edit_phone_or_name", "nophone");
        type("hd_edit_pwd", "abc123");
        click("hd_btn_normal_login");
        enterGame("30021");
        GameActivity.FACTORY.adtUser().logout(activity);

        // account kind: the account form, the mask without the see-password toggle
        GameActivity.FACTORY.adtUser().login(activity);
        assertEquals(DialogViewFactory.VIEW_ID_NORMAL_LOGIN, DialogViewFactory.getCurrentViewId());
        assertEquals("nophone", text("hd_edit_phone_or_name"));
        assertEquals(MASK, text("hd_edit_pwd"));
        // The see-password toggle is hidden while the mask shows, and it becomes visible once
        // focus clears the mask.
        assertEquals(View.GONE, view("hd_checkbox_see_pwd").getVisibility());
        view("hd_edit_pwd").requestFocus();
        assertEquals("", text("hd_edit_pwd"));
        assertEquals(View.VISIBLE, view("hd_checkbox_see_pwd").getVisibility());
        type("hd_edit_pwd", "abc123");
        type("hd_edit_phone_or_name", "tester");
        // Changing the account name clears the password typed for the previous name.
        assertEquals("", text("hd_edit_pwd"));
        click("hd_header_close");
    }

    private List<Integer> history() {
        // Histories are kept per dialog, keyed by the dialog's hashCode as a string.
        return DialogViewFactory.viewHistorys.get(String.valueOf(dialog().hashCode()));
    }

    @Test
    public void viewHistoryGoesBackThenCloses() {
        start();
        GameActivity.FACTORY.adtUser().login(activity);
        click("hd_btn_other_login");
        click("hd_btn_normal_register");
        // Each opened view pushes its id: the first form, then the form that other_login opens,
        // then the register view.
        assertEquals(Arrays.asList(2008, 2009, 2005), history());
        click("hd_btn_back_login");
        assertEquals(Arrays.asList(2008, 2009), history());
        assertEquals(2009, DialogViewFactory.getCurrentViewId());
        // Back pops one id and shows the view before it.
        dialog().onBackPressed();
        assertEquals(Arrays.asList(2008), history());
        assertEquals(2008, DialogViewFactory.getCurrentViewId());
        dialog().onBackPressed();
        // Back on the last remaining id closes the dialog, and the current view id resets to 0.
        assertNull(dialog());
        assertEquals(0, DialogViewFactory.getCurrentViewId());
    }
}
