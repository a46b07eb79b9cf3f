/*
 * Last stop of password recovery for an account without a bound phone: its only control is a
 * button that opens the fixed help page in the host activity.
 */
package com.mitanor.sdk.account.view;

import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.utils.Intents;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.view.SdkView;

/**
 * description:账号未加密，直接联系客服
 */
public class NoEncryptedView extends SdkView {

    public NoEncryptedView(SdkDialog dialog) {
        super(dialog);
        setContentView(MResource.getLayoutId(_context, "bf_layout_no_encrypted"));
    }

    @Override
    public void bindView() {
        setTitle("找回密码");

        getView(MResource.getId(_context, "hd_btn_contact_kf")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkControl.getInstance().mActivity.startActivity(
                        Intents.openLink(
                                "https://help.example/api/index.html"));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the soft keyboard each time the view starts, after the base onStart has run.
        hideSoftInput();
    }
}
