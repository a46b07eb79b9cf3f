package com.mitanor.sdk.floating.floatball;

/**
 * Where the floating ball first stands on the activity's window.
 */
public class FloatBallCfg {

    public enum Gravity {
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);

        public final int gravity;

        Gravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public final Gravity mGravity;

    public FloatBallCfg(Gravity gravity) {
        mGravity = gravity;
    }
}
