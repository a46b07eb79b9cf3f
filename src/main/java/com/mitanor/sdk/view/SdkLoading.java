/*
 * Tracks one loading dialog in a static field. show returns early while that dialog is on screen,
 * and dismiss closes it and clears the field, so the next show builds a fresh, non-cancelable
 * dialog.
 */
package com.mitanor.sdk.view;

import android.app.Dialog;
import android.content.Context;

import com.mitanor.sdk.utils.MResource;

/**
 * The one loading dialog of the SDK.
 */
public class SdkLoading {
    private static Dialog dialog;

    public static void show(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, MResource.getStyleId(context, "hd_loading_dialog"));
        dialog.setContentView(MResource.getLayoutId(context, "bf_layout_loading"));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
