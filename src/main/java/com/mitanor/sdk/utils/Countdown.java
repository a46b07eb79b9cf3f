/*
 * A CountDownTimer ticks once a second. The original label is saved first and put back, with the
 * button re-enabled, when the timer ends.
 */
package com.mitanor.sdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a get-code button for 60 seconds, showing the seconds left, then restores it.
 */
public class Countdown {

    public static void start(final Button button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s", and 400 ms left shows "1s".
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
