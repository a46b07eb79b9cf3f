/*
 * Builds a two-button warning dialog from the bf_layout_warn layout. Chained setters fill in its
 * title, message, button labels and click handlers, and each setter returns the dialog. The
 * constructor looks up the four view ids once and keeps them in fields, so setters can run in any
 * order after construction. Touching outside does not cancel the dialog, and the cancel and key
 * listeners it registers do nothing.
 */
package com.mitanor.sdk.account;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;

public class SdkWarnDialog extends BaseDialog implements
        DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    /**
     * Resource ids looked up by name through MResource; every setter uses them to find its view.
     */
    private int hd_btn_warn_left, hd_btn_warn_right, hd_warn_txt, hd_warn_title;

    public SdkWarnDialog(Context context) {
        super(context);
        setContentView(MResource.getLayoutId(context, "bf_layout_warn"));
        hd_btn_warn_left = MResource.getId(context, "hd_btn_warn_left");
        hd_btn_warn_right = MResource.getId(context, "hd_btn_warn_right");
        hd_warn_txt = MResource.getId(context, "hd_warn_txt");
        hd_warn_title = MResource.getId(context, "hd_warn_title");

        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
        this.setOnKeyListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves key events unconsumed, so the dialog's default key handling,
        // including cancel on the back key, still applies.
        return false;
    }

    /**
     * Logs the user out: clears the user held by UserManager, reports onLogout(false) to the SDK
     * callback, closes the dialog and finishes the host activity.
     */
    private void exit() {
        UserManager.getInstance().mUser = null;
        SdkControl.callback.onLogout(false);
        this.dismiss();
        SdkControl.getInstance().mActivity.finish();
    }

    public SdkWarnDialog setTitle(String title) {
        ((TextView) findViewById(hd_warn_title)).setText(title);
        return this;
    }

    public SdkWarnDialog setTitle(SpannableString title) {
        ((TextView) findViewById(hd_warn_title)).setText(title);
        return this;
    }

    public SdkWarnDialog setBtnLeft(String text, View.OnClickListener click) {
        ((Button) findViewById(hd_btn_warn_left)).setText(text);
        findViewById(hd_btn_warn_left).setOnClickListener(click);
        return this;
    }

    public SdkWarnDialog setBtnRight(String text, View.OnClickListener click) {
        ((Button) findViewById(hd_btn_warn_right)).setText(text);
        findViewById(hd_btn_warn_right).setOnClickListener(click);
        return this;
    }

    public SdkWarnDialog setWarn(String txt) {
        ((TextView) findViewById(hd_warn_txt)).setText(txt);
        return this;
    }

    public SdkWarnDialog setWarn(SpannableString txt) {
        ((TextView) findViewById(hd_warn_txt)).setText(txt);
        return this;
    }

    public SdkWarnDialog setHtmlWarn(String txt) {
        Spanned text = Html.fromHtml(txt);
        ((TextView) findViewById(hd_warn_txt)).setText(text);
        return this;
    }

}
