/*
 * Exercises the speed dialog opened from the account center page. getSpeedInfo reports the level
 * and a speed flag. The dialog's up, down, pause and close buttons change the level and state held
 * by SdkControl.getInstance(). Closing calls the page back with the final level. Both tests read
 * that shared state right after accountCenter() resets it.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.dialog.SpeedDialog;
import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpeedTest extends HostSession {
    private Dialog speed;

    @Test
    public void speedDialogSetsTheLevelAndCallsThePageBack() {
        loginAsTester();
        View root = accountCenter();
        page(root).sdkNative("getSpeedInfo", "", "info");
        // With the default gameId 1001 the flag is true even though the state was just set to
        // false. The 1002 test gets false from the same reset.
        assertEquals("info({\"speedNum\":0,\"isSpeed\":true})", lastScript(root));
        showSpeed(root);
        // From 0, up, up, down gives 1, 2, 1, shown as X1.
        tap("speed_up_btn");
        tap("speed_up_btn");
        tap("speed_down_btn");
        assertEquals("X1", ((TextView) speed.findViewById(id("speed_num"))).getText().toString());
        assertTrue(SdkControl.getInstance().isSpeedState());
        tap("speed_close");
        assertFalse(speed.isShowing());
        // The callback name is the one showSpeed was opened with, and it carries the final level.
        assertEquals("level(1)", lastScript(root));
        page(root).sdkNative("getSpeedInfo", "", "info");
        assertEquals("info({\"speedNum\":1,\"isSpeed\":true})", lastScript(root));
    }

    @Test
    public void levelStaysWithin0To10AndPauseKeepsIt() {
        GameActivity.gameId = "1002";
        loginAsTester();
        View root = accountCenter();
        page(root).sdkNative("getSpeedInfo", "", "info");
        assertEquals("info({\"speedNum\":0,\"isSpeed\":false})", lastScript(root));
        showSpeed(root);
        // A down tap at 0 leaves the level at 0.
        tap("speed_down_btn");
        tap("speed_pause");
        assertEquals(0, SdkControl.getInstance().getSpeedNum());
        assertFalse(SdkControl.getInstance().isSpeedState());
        // Eleven up taps from 0: the tenth reaches 10 and the eleventh is refused with the limit
        // toast.
        for (int i = 0; i < 11; i++) {
            tap("speed_up_btn");
        }
        assertEquals(10, SdkControl.getInstance().getSpeedNum());
        assertEquals("已达加速上限", toast());
        // Two pause taps turn speed off and then on again. The level stays 10, so one down tap
        // gives 9.
        tap("speed_pause");
        assertFalse(SdkControl.getInstance().isSpeedState());
        tap("speed_pause");
        assertTrue(SdkControl.getInstance().isSpeedState());
        tap("speed_down_btn");
        assertEquals(9, SdkControl.getInstance().getSpeedNum());
    }

    /** The account center the ball opens; the speed level starts at 0. */
    private View accountCenter() {
        SdkControl.getInstance().setSpeedNum(0);
        SdkControl.getInstance().setSpeedState(false);
        return openAccountCenter();
    }

    private void showSpeed(View root) {
        bridgeCall(root, "showSpeed", "", "level");
        // bridgeCall runs showSpeed on another thread, so the test polls, idling the main looper,
        // until the dialog shows.
        await(() -> ShadowDialog.getLatestDialog() instanceof SpeedDialog);
    }

    private void tap(String name) {
        // speed keeps the dialog of the last tap, which the later text and isShowing checks read.
        speed = ShadowDialog.getLatestDialog();
        click(speed.findViewById(id(name)));
    }

    private int id(String name) {
        return MResource.getId(activity, name);
    }
}
