package com.mitanor.sdk.utils;

import android.os.SystemClock;

public class UI {
    /**
     * A tap within this many milliseconds of the last accepted one counts as a fast click.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * Returns true for a second tap within the interval; otherwise remembers this tap.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
