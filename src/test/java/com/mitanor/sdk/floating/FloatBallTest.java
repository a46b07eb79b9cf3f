/*
 * Touch tests for the floating ball shown after login. A tap opens the account center, whose
 * refreshFloatBall call makes the text label beside the ball visible. A drag moves the ball with
 * the finger, and on release the ball animates to the nearer screen edge. The touches are
 * synthetic MotionEvents, and the slide is stepped by advancing the shadow clock and running
 * main-looper tasks.
 */
package com.mitanor.sdk.floating;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import example.HostSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FloatBallTest extends HostSession {

    @Test
    public void tapOpensTheAccountCenterWhosePageShowsTheServerTextBesideTheBall() {
        loginAsTester();
        View ball = ball();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
        // Down and up at the same point count as a tap rather than a drag.
        touch(ball, MotionEvent.ACTION_UP, 10, 200);
        page(fragmentView("main")).sdkNative("refreshFloatBall", "", "");
        TextView text = (TextView) ball.findViewById(MResource.getId(activity, "hd_float_ball_text"));
        await(() -> text.getVisibility() == View.VISIBLE);
        assertEquals("测试服 S1", text.getText().toString());
    }

    @Test
    public void dragMovesTheBallAndReleaseSlidesItToTheNearerSide() {
        loginAsTester();
        View ball = ball();
        int width = ((View) ball.getParent()).getWidth();
        float y = ball.getY();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
        // Moving the finger by (+190, -50) from (10, 200) shifts the ball by the same amounts, so
        // x becomes 190 and y drops by 50.
        touch(ball, MotionEvent.ACTION_MOVE, 200, 150);
        assertEquals(190f, ball.getX(), 0.5f);
        assertEquals(y - 50, ball.getY(), 0.5f);
        touch(ball, MotionEvent.ACTION_UP, 200, 150);
        frames();
        // Release keeps y and slides x; here the ball ends at the parent width minus the ball
        // width, flush with the right edge.
        assertEquals(width - ball.getWidth(), ball.getX(), 0.5f);
        assertEquals(y - 50, ball.getY(), 0.5f);

        touch(ball, MotionEvent.ACTION_DOWN, 300, 150);
        // A 200-pixel drag to the left, starting from the right edge; the slide then ends at x =
        // 0, the left edge.
        touch(ball, MotionEvent.ACTION_MOVE, 100, 150);
        touch(ball, MotionEvent.ACTION_UP, 100, 150);
        frames();
        assertEquals(0f, ball.getX(), 0.5f);
        // Unlike a tap, a drag leaves no account center fragment open.
        assertNull(activity.getFragmentManager().findFragmentByTag("main"));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; the last argument is the meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** ScrollRunner reposts itself at once until its time is up, so the clock moves frame by frame. */
    private static void frames() {
        // 40 steps of 16 ms cover 640 ms of clock time, with one queued task run per step. The
        // final idle then drains whatever is left.
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(getMainLooper()).runOneTask();
        }
        shadowOf(getMainLooper()).idle();
    }
}
