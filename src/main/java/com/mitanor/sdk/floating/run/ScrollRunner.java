/*
 * Drives a linear Scroller frame by frame through an ICarrier. start() resets the scroller and
 * posts this runnable. Each run() reports the previous and current position to onMove and reposts
 * itself, and once the scroller finishes it calls onDone. lastX and lastY hold the position
 * reported on the previous frame, so the carrier can work out per-frame deltas.
 */
package com.mitanor.sdk.floating.run;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 更为精确地使用{@link Scroller}，并提升{@link Runnable}的复用性
 */
public class ScrollRunner implements Runnable {

    private ICarrier mCarrier;
    private Scroller mScroller;
    private int lastX;
    private int lastY;
    private int mDuration = 250;

    public ScrollRunner(ICarrier carrier){
        mCarrier = carrier;
        mScroller = new Scroller(carrier.getContext(), new LinearInterpolator());
    }

    public boolean isRunning(){
        return !mScroller.isFinished();
    }

    @Override
    public void run() {
        // Example: start(100, 0) with the default 250 ms moves linearly, so about 125 ms in, currX
        // is about 50 and onMove gets (previous x, 0, 50, 0).
        if (mScroller.computeScrollOffset()){
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            mCarrier.onMove(lastX, lastY, currX, currY);
            mCarrier.post(this);
            lastX = currX;
            lastY = currY;
        }else {
            mCarrier.removeCallbacks(this);
            mCarrier.onDone();
        }
    }

    public void start(int dx, int dy){
        start(dx, dy, mDuration);
    }

    public void start(int dx, int dy, int duration){
        start(0, 0, dx, dy, duration);
    }

    public void start(int startX, int startY, int dx, int dy){
        start(startX, startY, dx, dy, mDuration);
    }

    public void start(int startX, int startY, int dx, int dy, int duration){
        // The duration is stored, so later overloads without a duration reuse the last one instead
        // of 250.
        mDuration = duration;
        mScroller.startScroll(startX, startY, dx, dy, duration);
        // Dropping any pending post keeps a single frame loop running when start is called in the
        // middle of a scroll.
        mCarrier.removeCallbacks(this);
        mCarrier.post(this);
        lastX = startX;
        lastY = startY;
    }

}
