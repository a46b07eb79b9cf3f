/*
 * Second step of password recovery for an account with a bound phone: the user requests an SMS
 * code, then submits it with a new password. The constructor takes the phone and account from the
 * Bundle that InputAccountView passes. bindView resolves the view ids into fields that onClick and
 * the request methods reuse, so it must run before any click is handled. AccountApi sends both the
 * code request and the reset keyed by the account, not the phone. A successful reset returns to
 * the normal login view.
 */
package com.mitanor.sdk.account.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.http.BaseSubscriber;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.utils.Countdown;
import com.mitanor.sdk.utils.Intents;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.utils.Validate;
import com.mitanor.sdk.view.SdkView;

/**
 * description:填写验证码和新密码
 */
public class InputPhoneCodeView extends SdkView implements View.OnClickListener {

    private String mPhone;
    private String mAccount;

    /**
     * The bundle must not be null; a missing key leaves mPhone or mAccount null.
     */
    public InputPhoneCodeView(SdkDialog dialog, Bundle bundle) {
        super(dialog);
        mPhone = bundle.getString("phone");
        mAccount = bundle.getString("account");

        setContentView(MResource.getLayoutId(_context, "bf_layout_input_phone_code"));
    }

    private int hd_txt_encrypted_issue, hd_btn_submit, hd_btn_contact_kf, hd_checkbox_see_new_pwd,
            hd_edit_code, hd_edit_new_password, hd_btn_get_phone_code;
    private String userName;

    @Override
    public void bindView() {
        setTitle("重置密码");

        hd_txt_encrypted_issue = MResource.getId(_context, "hd_txt_encrypted_issue");
        hd_btn_submit = MResource.getId(_context, "hd_btn_submit");
        hd_btn_contact_kf = MResource.getId(_context, "hd_btn_contact_kf");
        hd_btn_get_phone_code = MResource.getId(_context, "hd_btn_get_phone_code");
        hd_edit_code = MResource.getId(_context, "hd_edit_code");
        hd_edit_new_password = MResource.getId(_context, "hd_edit_new_password");
        hd_checkbox_see_new_pwd = MResource.getId(_context, "hd_checkbox_see_new_pwd");


        // Shows the bound phone as Validate.replaceWithStar(mPhone, 3, 4) returns it, not the raw
        // number.
        setText(hd_txt_encrypted_issue, "已绑定手机：" + Validate.replaceWithStar(mPhone, 3, 4));

        setOnClickListener(this,
                hd_btn_submit,
                hd_btn_contact_kf,
                hd_btn_get_phone_code);
        // Toggling the checkbox switches the new-password field between plain and masked text and
        // keeps the cursor at the end.
        CheckBox cbx_pwd = (CheckBox) getView(hd_checkbox_see_new_pwd);
        cbx_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText edit_pwd = (EditText) getView(hd_edit_new_password);
                edit_pwd.setTransformationMethod(
                        isChecked ? HideReturnsTransformationMethod.getInstance() :
                                PasswordTransformationMethod.getInstance());
                // 刷新
                edit_pwd.postInvalidate();
                // 设置光标位置
                edit_pwd.setSelection(getText(hd_edit_new_password).length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped, so one tap cannot start two countdowns or send two
        // resets.
        if (UI.isFastClick()) {
            return;
        }
        int view_id = v.getId();
        if (view_id == hd_btn_submit) {
            findPwdPhone();
        } else if (view_id == hd_btn_contact_kf) {
            SdkControl.getInstance().mActivity.startActivity(
                    Intents.openLink(
                            "https://help.example/api/index.html"));
        } else if (view_id == hd_btn_get_phone_code) {
            getCode();
        }
    }

    @SuppressLint("CheckResult")
    private void getCode() {
        // Clears any old code, starts the button countdown and focuses the code field before the
        // request goes out, so all three happen even if the request later fails.
        setText(hd_edit_code, "");
        Countdown.start((Button) getView(hd_btn_get_phone_code));
        EditText et = (EditText) getView(hd_edit_code);
        et.requestFocus();
        // The notice already says the code was sent while the request is still pending; an error
        // only adds showError on top of it.
        setText(hd_txt_encrypted_issue, "已向" + Validate.replaceWithStar(mPhone, 3, 4) + "发送验证码");

        showLoading();
        // The code is requested for mAccount; the phone number is not sent.
        SdkControl.getInstance().addSubscription(AccountApi.getInstance().sendPhoneCode(mAccount), new BaseSubscriber<Void>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                showError(e);
            }

            @Override
            public void onNext(Void o) {
                super.onNext(o);
                hideLoading();
                showToast("发送验证码成功");
            }
        });
    }

    private void findPwdPhone() {
        String et_code = getText(hd_edit_code);
        String et_pwd = getText(hd_edit_new_password);
        // Checks the code first, then the password, and stops at the first empty field; unlike the
        // login view, there is no length check here.
        if (TextUtils.isEmpty(et_code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(et_pwd)) {
            showToast("请输入新密码");
        } else {
            showLoading();
            SdkControl.getInstance().addSubscription(AccountApi.getInstance().resetPwd(mAccount, et_code, et_pwd), new BaseSubscriber<Void>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    showError(e);
                }

                @Override
                public void onNext(Void o) {
                    super.onNext(o);
                    hideLoading();
                    ToastUtils.showToast(_context, "修改成功，请用新密码登陆游戏");
                    // Switches to the normal login view first and only then clears
                    // DialogViewFactory's history.
                    startView(DialogViewFactory.VIEW_ID_NORMAL_LOGIN);
                    DialogViewFactory.clearHistory();
                }
            });
        }
    }
}
