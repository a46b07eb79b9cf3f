/*
 * Lets a scroll runner obtain a Context, report each frame's old and new positions, signal
 * completion and schedule itself.
 */
package com.mitanor.sdk.floating.run;

import android.content.Context;

public interface ICarrier {
    Context getContext();

    void onMove(int x1, int y1, int x2, int y2);

    void onDone();

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);
}
