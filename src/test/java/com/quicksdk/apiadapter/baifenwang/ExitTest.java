/*
 * Checks the exit dialog. The continue button closes it without logging out. The exit button logs
 * out, clears the user info, finishes the activity and calls System.exit(0).
 */
package com.quicksdk.apiadapter.baifenwang;

import com.mitanor.sdk.dialog.ExitDialog;

import org.junit.Test;

import java.security.Permission;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ExitTest extends HostSession {

    @Test
    public void continueClosesTheDialogAndExitLogsOutFinishesAndEndsTheProcess() {
        loginAsTester();
        GameActivity.FACTORY.adtSdk().exit(activity);
        assertTrue(dialog() instanceof ExitDialog);
        click("hd_btn_no_exit");
        assertNull(dialog());
        assertFalse(GameActivity.heard.contains("logout"));

        GameActivity.FACTORY.adtSdk().exit(activity);
        // A SecurityManager that permits everything except exit turns System.exit into a
        // SecurityException carrying the status, so the test process survives the call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click("hd_btn_exit");
            fail("the process went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(GameActivity.heard.contains("logout"));
        assertNull(GameActivity.FACTORY.adtUser().getUserInfo(activity));
        assertTrue(activity.isFinishing());
    }
}
