/*
 * Adds a ball view to the activity's content, hidden until show is called, at the gravity given by
 * FloatBallCfg. The inner FloatBall tells a tap from a drag by the system touch slop and moves
 * with the finger. On release it hands the snap to ScrollRunner, which reports positions back
 * through ICarrier.onMove. The manager stays registered on EventBus from construction until
 * onDestroyView, which also removes the ball.
 */
package com.mitanor.sdk.floating;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitanor.sdk.floating.floatball.FloatBallCfg;
import com.mitanor.sdk.floating.run.ICarrier;
import com.mitanor.sdk.floating.run.ScrollRunner;
import com.mitanor.sdk.info.FloatBallInfo;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The floating ball on the activity's window: a tap calls the listener, a drag moves the ball and
 * the release slides it to the nearest side. Event 1007 shows the server's text beside it.
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity mActivity;
    private final FloatBall mBall;
    private OnFloatBallClickListener mListener;

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        mActivity = activity;
        mBall = new FloatBall(activity);
        mBall.setVisibility(View.GONE);
        // The ball is added only once, here; show and hide only flip its visibility.
        activity.addContentView(mBall, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, cfg.mGravity.gravity));
        EventBus.getDefault().register(this);
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mBall.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mBall.setVisibility(View.GONE);
    }

    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        ViewGroup parent = (ViewGroup) mBall.getParent();
        if (parent != null) {
            parent.removeView(mBall);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event.getCode() == 1007) {
            // The text view sits in the inflated ball layout. The event data is cast to
            // FloatBallInfo, and once shown the text stays visible.
            TextView text = (TextView) mBall.findViewById(MResource.getId(mActivity, "hd_float_ball_text"));
            text.setText(((FloatBallInfo) event.getData()).getText());
            text.setVisibility(View.VISIBLE);
        }
    }

    private class FloatBall extends FrameLayout implements ICarrier {
        private final ScrollRunner mRunner = new ScrollRunner(this);
        /**
         * Minimum finger travel, in pixels, before a press counts as a drag.
         */
        private final int mTouchSlop;
        /**
         * Raw screen coordinates at touch-down and the ball's position at that moment; every move
         * is measured from these.
         */
        private float mDownX, mDownY, mStartX, mStartY;
        private boolean mDragging;

        FloatBall(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            inflate(context, MResource.getLayoutId(context, "bf_layout_float_ball"), this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the event's own x and y are relative to the
                    // ball, which moves under the finger.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = getX();
                    mStartY = getY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    // Once a drag starts it stays on for the rest of the gesture, so small moves
                    // back inside the slop still follow the finger. E.g. with a slop of 16, a 10px
                    // move leaves the ball still, while a 20px move starts the drag.
                    if (mDragging || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                        mDragging = true;
                        setX(mStartX + dx);
                        setY(mStartY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the slop counts as a tap.
                    if (!mDragging) {
                        if (mListener != null) {
                            mListener.onFloatBallClick();
                        }
                    } else {
                        // Slides to the left or right side, whichever is nearer.
                        int width = ((View) getParent()).getWidth();
                        int x = (int) getX();
                        // The ball's centre is compared with the parent's centre. With parent
                        // width 1080 and ball width 120, x 400 gives a centre of 460 < 540, so toX
                        // is 0 and the runner moves by -400; x 600 gives toX 960.
                        int toX = x + getWidth() / 2 < width / 2 ? 0 : width - getWidth();
                        mRunner.start(x, (int) getY(), toX - x, 0);
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed so that the ball keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public void onMove(int x1, int y1, int x2, int y2) {
            setX(x2);
            setY(y2);
        }

        @Override
        public void onDone() {
            // The flag is cleared when the slide ends; the next ACTION_DOWN clears it as well.
            mDragging = false;
        }
    }
}
