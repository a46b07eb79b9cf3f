/*
 * Base dialog that applies the account dialog style and, once created, sets its window width from
 * the screen width and the current orientation. In landscape the width is half the screen minus
 * 200 pixels, and in portrait it is the full screen width minus 200 pixels. Any other orientation
 * keeps the width the style gives.
 */
package com.mitanor.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.mitanor.sdk.utils.MResource;

public class BaseDialog extends Dialog {

    private Context mContext;
    public BaseDialog(@NonNull Context context) {
        super(context, MResource.getStyleId(context, "hd_dialog_account"));
        this.mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) mContext.
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        WindowManager.LayoutParams wp = window.getAttributes();
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏的宽度
            // Example: a screen 1920 pixels wide in landscape gives 1920 / 2 - 200 = 760 pixels.
            wp.width = metrics.widthPixels / 2 - 200;
        } else if(mOrientation == Configuration.ORIENTATION_PORTRAIT){//竖屏的宽度
            // Example: a screen 1080 pixels wide in portrait gives 1080 - 200 = 880 pixels.
            wp.width = metrics.widthPixels - 200;
        }
        window.setAttributes(wp);
    }
}
