/*
 * Checks the system notice. A first request shows a notice dialog. Ticking the no-hint box before
 * closing stops the same notice from showing again, and resetting the stored notice id to 0 makes
 * it show once more.
 */
package com.mitanor.sdk.dialog;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.prefs.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeTest extends HostSession {

    /**
     * Asks for the notice and gives the newest dialog once the reply is in.
     */
    private static Dialog noticeReply() {
        SdkControl.getInstance().getNoticeData();
        // The wait ends when the notice dialog appears or when the latest dialog has closed, so a
        // reply that brings no notice also ends it.
        await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog
                || !ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newNoticeShowsUntilNoHintIsTicked() {
        start();
        Dialog notice = noticeReply();
        assertTrue(notice instanceof NoticeDialog);
        assertEquals("系统公告", ((TextView) notice.findViewById(MResource.getId(activity, "dialog_title"))).getText());
        ((CheckBox) notice.findViewById(MResource.getId(activity, "no_hint"))).setChecked(true);
        click(notice.findViewById(MResource.getId(activity, "close_btn")));
        assertFalse(notice.isShowing());

        // The no-hint tick was stored, so the next reply shows no notice dialog.
        assertFalse(noticeReply() instanceof NoticeDialog);

        // The stored id is what suppresses the notice; with it set to 0, the same notice counts as
        // new again.
        PreferencesUtil.getInstance().setNoticeId(0);
        assertTrue(noticeReply() instanceof NoticeDialog);
    }
}
