/*
 * Walks one logged-in session through the Activity lifecycle and checks what each step does to the
 * SDK. A resume after a started payment clears the in-payment flag and shows the floating ball
 * that the pause hid. A resume after logout leaves the ball hidden. Destroy after exit closes the
 * dialog, clears the shared callback, Activity and user, and detaches the ball.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.DialogUtil;
import com.mitanor.sdk.manager.UserManager;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LifecycleTest extends HostSession {

    @Test
    public void resumeClearsAtPayAndShowsTheBallPauseHidesItDestroyTearsDown() {
        loginAsTester();
        // One reference serves every check, including the parent check after destroy.
        View ball = ball();
        GameActivity.FACTORY.adtPay().pay(activity, "q1", "c1", new OrderInfo(), null);
        assertTrue(PayAdapter.getInstance().isAtPay());
        controller.pause();
        assertEquals(View.GONE, ball.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertFalse(PayAdapter.getInstance().isAtPay());

        GameActivity.FACTORY.adtUser().logout(activity);
        controller.pause().resume();
        assertEquals(View.GONE, ball.getVisibility());

        GameActivity.FACTORY.adtSdk().exit(activity);
        controller.pause().stop().destroy();
        assertFalse(DialogUtil.isShow());
        assertNull(SdkControl.callback);
        assertNull(SdkControl.getInstance().mActivity);
        assertNull(UserManager.getInstance().mUser);
        assertNull(ball.getParent());
    }
}
