/*
 * Shows the bind layout under the given title and wires its bind button to
 * SdkControl.callBindMitanor. The server's answer comes back through the listener registered in
 * bindView, which toasts the bound or unbound state. setTitle reads the header view, so bindView
 * needs setHeaderView to have run first.
 */
package com.mitanor.sdk.view;

import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.utils.MResource;

/**
 * View 3003: asks the server whether the user is bound to the client and offers to bind.
 */
public class BindMitanorView extends SdkView {

    public interface OnMitanorBindListener {
        void success();

        void failure();
    }

    private final String title;

    public BindMitanorView(SdkDialog dialog, String title) {
        super(dialog);
        this.title = title;
        setContentView(MResource.getLayoutId(_context, "bf_layout_bind_mitanor"));
    }

    @Override
    public void bindView() {
        setTitle(title);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkControl.getInstance().callBindMitanor();
            }
        }, MResource.getId(_context, "hd_btn_bind"));
        // Registered on the shared SdkControl rather than on this view, so the answer to a tap
        // reaches this listener.
        SdkControl.getInstance().setOnMitanorBindListener(new OnMitanorBindListener() {
            @Override
            public void success() {
                showToast("已绑定");
            }

            @Override
            public void failure() {
                showToast("未绑定");
            }
        });
    }
}
