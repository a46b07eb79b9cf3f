/*
 * First step of password recovery: the user enters an account name or ID, and the server's answer
 * picks the next view. A submit click, past the fast-click guard, sends the account through
 * AccountApi.findPwdUser while a loading indicator shows. An account with a bound phone moves on
 * to the phone-code view, with the phone and account in a Bundle. Any other account goes to the
 * view that sends the user to customer service. The help button opens a fixed help page in the
 * host activity.
 */
package com.mitanor.sdk.account.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.http.BaseSubscriber;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.info.FindPwdUser;
import com.mitanor.sdk.utils.Intents;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.view.SdkView;

/**
 * description:填写账号界面
 */
public class InputAccountView extends SdkView implements View.OnClickListener {
    public InputAccountView(SdkDialog dialog) {
        super(dialog);

        setContentView(MResource.getLayoutId(_context, "bf_layout_input_account"));
    }

    @Override
    public void bindView() {
        setTitle("找回密码");

        setOnClickListener(
                this,
                MResource.getId(_context, "hd_btn_contact_kf"),
                MResource.getId(_context, "hd_btn_submit")
        );
    }

    private EditText et;

    @Override
    public void onClick(View v) {
        // Drops taps that UI.isFastClick reports as too quick, so a double tap cannot send two
        // requests.
        if (UI.isFastClick()) {
            return;
        }
        int view_id = v.getId();
        if (view_id == MResource.getId(_context, "hd_btn_contact_kf")) {
            SdkControl.getInstance().mActivity.startActivity(
                    Intents.openLink(
                            "https://help.example/api/index.html"));
        } else if (view_id == MResource.getId(_context, "hd_btn_submit")) {
            findPwdUser();
        }
    }

    private void findPwdUser() {
        String et_user = getText(MResource.getId(_context, "hd_edit_phone_or_name"));

        // An empty field stops here with a toast and sends no request.
        if (!TextUtils.isEmpty(et_user)) {
            showLoading();
            SdkControl.getInstance().addSubscription(AccountApi.getInstance().findPwdUser(et_user), new BaseSubscriber<FindPwdUser>() {
                @Override
                public void onError(Throwable e) {
                    // Each callback hides the loading indicator before it shows the error or
                    // switches views.
                    super.onError(e);
                    hideLoading();
                    showError(e);
                }

                @Override
                public void onNext(FindPwdUser u) {
                    super.onNext(u);
                    hideLoading();
                    if (u.isBindPhone) {
                        Bundle bundle = new Bundle();
                        // These are the keys InputPhoneCodeView reads in its constructor; u.info
                        // is passed on as the account.
                        bundle.putString("phone", u.phone);
                        bundle.putString("account", u.info);
                        startView(DialogViewFactory.VIEW_ID_FORGOT_PASSWORD_INPUT_PHONECODE, bundle);
                    } else {
                        startView(DialogViewFactory.VIEW_ID_FORGOT_PASSWORD_NO_ENCRYPTED);
                    }
                }
            });
        } else {
            showToast("请输入账号/ID");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
