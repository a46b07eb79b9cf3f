/*
 * Base for web-page dialogs. Subclasses supply a layout id, a full-screen flag, a cancel flag and
 * initView. onCreate caches these values, onCreateView inflates the layout, and onViewCreated
 * sizes the window before calling initView. Window size, side and animation follow the flags and
 * the screen orientation, and onStart hides the system bars in immersive mode each time the dialog
 * starts.
 */
package com.mitanor.sdk.dialog.fragment;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mitanor.sdk.utils.MResource;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Configuration captured in initParams; subclasses read its orientation in initView, which
     * runs afterwards.
     */
    protected Configuration mConfiguration;

    protected boolean isFullScreen;

    protected boolean isClickDisappear; //是否点击消失

    @LayoutRes
    protected int mLayoutResId;

    /**
     * Inflated root view, set in onCreateView and used by subclasses to find their child views.
     */
    protected View view;

    public abstract int setLayoutId();

    protected abstract void initView();

    public abstract boolean isFullScreen();

    public abstract boolean isClickDisappear();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The abstract values are read once here, before onCreateView needs the layout id.
        mLayoutResId = setLayoutId();
        isFullScreen = isFullScreen();
        isClickDisappear = isClickDisappear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // These flags are reapplied on every start, so the bars are hidden again when the dialog
        // returns to the foreground. IMMERSIVE lets a swipe bring them back.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar before the dialog is given this content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(mLayoutResId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window setup runs first so that mConfiguration and the window layout exist when the
        // subclass builds its views.
        initParams();
        initView();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            mConfiguration = getResources().getConfiguration();

            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取手机屏幕分辨率

            if (isFullScreen) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    layoutParams.width = (int) (displayMetrics.widthPixels * 0.55);
                    layoutParams.height = displayMetrics.heightPixels;
                    layoutParams.windowAnimations = MResource.getStyleId(view.getContext(), "LeftDialogAnimation");
                    layoutParams.gravity = Gravity.LEFT;
                } else {
                    // 竖屏
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Portrait: a bottom sheet at full width and 80% height, e.g. a 1080x2400
                    // screen gives a height of 1920.
                    layoutParams.height = (int) (displayMetrics.heightPixels * 0.8);
                    layoutParams.windowAnimations = MResource.getStyleId(view.getContext(), "BottomDialogAnimation");
                    layoutParams.gravity = Gravity.BOTTOM;
                }
            }

            window.setAttributes(layoutParams);
            // A ColorDrawable with no colour is transparent, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable());

            setCancelable(isClickDisappear); // 设置是否可取消(按后退键或者点击外部能否让其消失)
            getDialog().setCanceledOnTouchOutside(isClickDisappear); // 设置点击外部能否取消
        }
    }
}
