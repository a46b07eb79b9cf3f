/*
 * Robolectric test that builds a warning dialog on a real activity and shows it. It reads the
 * title, message and left button text back by resource name, then clicks both buttons to check
 * that each one reaches its own listener.
 */
package com.mitanor.sdk.account;

import android.app.Activity;
import android.widget.TextView;

import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WarnDialogTest {

    @Test
    public void showsItsTextsAndButtonsCallTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        // Each setter returns the dialog, so title, message and both buttons are set in one chain
        // before show(). Each listener writes which side was tapped into taps.
        SdkWarnDialog dialog = new SdkWarnDialog(activity).setTitle("提示").setWarn("确定退出？")
                .setBtnLeft("取消", v -> taps.add("left")).setBtnRight("确定", v -> taps.add("right"));
        dialog.show();

        assertEquals("提示", text(dialog, "hd_warn_title"));
        assertEquals("确定退出？", text(dialog, "hd_warn_txt"));
        assertEquals("取消", text(dialog, "hd_btn_warn_left"));
        dialog.findViewById(MResource.getId(activity, "hd_btn_warn_right")).performClick();
        dialog.findViewById(MResource.getId(activity, "hd_btn_warn_left")).performClick();
        // Right is clicked before left, so the recorded order shows that each button reached its
        // own listener and not a shared one.
        assertEquals("[right, left]", taps.toString());
    }

    /**
     * Resolves the view id by name through MResource against the dialog's context and returns that
     * TextView's text as a String.
     */
    private static String text(SdkWarnDialog dialog, String id) {
        return ((TextView) dialog.findViewById(MResource.getId(dialog.getContext(), id))).getText().toString();
    }
}
