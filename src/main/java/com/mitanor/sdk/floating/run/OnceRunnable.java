/*
 * Runnable base that keeps at most one pending post on a View: posting sets a flag that blocks
 * further posts until the run finishes or removeSelf clears it.
 */
package com.mitanor.sdk.floating.run;

import android.view.View;

public abstract class OnceRunnable implements Runnable {

    private boolean mScheduled;

    public boolean isRunning(){
        return mScheduled;
    }

    @Override
    public final void run() {
        onRun();
        // The flag is cleared only after onRun returns, so a postSelf or postDelaySelf call made
        // from inside onRun is ignored.
        mScheduled = false;
    }

    public abstract void onRun();

    public void postSelf(View view){
        postDelaySelf(view, 0);
    }

    public void removeSelf(View view) {
        mScheduled = false;
        view.removeCallbacks(this);
    }

    public void postDelaySelf(View view, int delay) {
        if (!mScheduled){
            view.postDelayed(this, delay);
            mScheduled = true;
        }
    }
}
