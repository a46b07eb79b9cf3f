/*
 * Runs phone-number login: the user enters a number, requests an SMS code and logs in with it, or
 * picks an earlier phone account from a popup. Picking an account with a stored token fills the
 * code field with a fixed mask string, and login() treats that mask as a request to refresh the
 * selected user's session instead of calling phoneLogin. Focus listeners swap underline drawables
 * and clear the mask when the code field is edited. A text watcher empties the code on every phone
 * edit and enables the get-code button only for a valid number.
 */
package com.mitanor.sdk.account.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.Countdown;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.utils.Validate;
import com.mitanor.sdk.view.SdkView;
import com.mitanor.sdk.view.UserListPopup;

import io.reactivex.functions.Consumer;

/**
 * 手机登陆界面
 */
public class PhoneLoginView extends SdkView implements View.OnClickListener {

    int hd_edit_phone, hd_edit_code;
    int hd_btn_phone_login, hd_btn_phone_register, hd_btn_other_login, hd_btn_get_phone_dode;
    /**
     * Drawable ids used for the underline of whichever input row has focus (press) or lacks it
     * (normal); both rows share them.
     */
    int hd_ll_edit_phone, hd_ll_code;
    int hd_edit_line_normal, hd_edit_line_press;
    private UserListPopup popupUserList;
    /**
     * Account last chosen in the popup, or null. Typing a new number does not reset it, but the
     * text watcher empties the code field, so the mask check in login() stops matching and
     * phoneLogin is used instead.
     */
    private User selectUser;
    int hd_account_login_btn_userlist;

    public PhoneLoginView(SdkDialog dialog) {
        super(dialog);
        setContentView(MResource.getLayoutId(_context, "bf_layout_phone_login"));
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Emptying and focusing the code field drops any earlier code or account mask before a new
        // code is requested.
        setText(hd_edit_code, "");
        ((EditText) getView(hd_edit_code)).requestFocus();
        String phoneNum = getText(hd_edit_phone);
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("手机号不能为空！");
        } else {
            // The countdown on the get-code button starts as soon as the request is sent, whatever
            // its outcome; failures go to onLoginError.
            Countdown.start((Button) getView(hd_btn_get_phone_dode));
            showLoading();
            UserManager.getInstance().getPhoneCode(phoneNum, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    hideLoading();
                    showToast("发送验证码成功");
                }
            }, onLoginError);
        }
    }

    /**
     * 手机登录
     */
    private void login() {
        String phoneNum = getText(hd_edit_phone);
        String code = getText(hd_edit_code);
        // The format check runs before the emptiness check, so any number that fails
        // Validate.isPhone gets the format message; the next branch then catches an empty code.
        if (!Validate.isPhone(phoneNum)) {
            showToast("请输入正确的手机号！");
        } else if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            showToast("手机号或验证码不能为空！");
        } else {
            showLoading();
            // The mask only reaches the code field when onItemClick picks an account with a token,
            // so this branch reuses that stored session. On failure the field is emptied so the
            // user has to enter a real SMS code.
            if ("****************".equals(code) && selectUser != null) {
                UserManager.getInstance().refreshLogin(selectUser,
                        onLoginSuccess, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // 刷新token无效，清空输入框密码
                                setText(hd_edit_code, "");
                                showError(throwable);
                                hideLoading();
                            }
                        });
            } else {
                UserManager.getInstance().phoneLogin(phoneNum, code, onLoginSuccess, onLoginError);
            }
        }
    }

    @Override
    public void bindView() {
        DialogViewFactory.clearHistory(_dialog);

        setTitle("手机登录");
        hd_btn_phone_login = MResource.getId(_context, "hd_btn_phone_login");
        hd_btn_phone_register = MResource.getId(_context, "hd_btn_phone_register");
        hd_btn_other_login = MResource.getId(_context, "hd_btn_other_login");
        hd_btn_get_phone_dode = MResource.getId(_context, "hd_btn_get_phone_dode");
        hd_edit_code = MResource.getId(_context, "hd_edit_code");
        hd_ll_edit_phone = MResource.getId(_context, "hd_ll_edit_phone");
        hd_edit_phone = MResource.getId(_context, "hd_edit_phone");
        hd_ll_code = MResource.getId(_context, "hd_ll_code");
        hd_account_login_btn_userlist = MResource.getId(_context, "hd_account_login_btn_userlist");
        hd_edit_line_press = MResource.getDrawableId(_context, "bf_edit_line_press");
        hd_edit_line_normal = MResource.getDrawableId(_context, "bf_edit_line_normal");

        setOnClickListener(this, hd_btn_phone_login, hd_btn_phone_register,
                hd_btn_other_login,hd_btn_get_phone_dode);

        // When the code field gains focus while it shows the mask, the mask is cleared and the
        // text is made visible, so the user types a new code instead of editing the placeholder.
        // The underline follows focus in every case.
        getView(hd_edit_code).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("****************".equals(getText(hd_edit_code))) {
                        // 编辑输入框，先清空内容，在设置可见
                        setText(hd_edit_code, "");
                        EditText editText = (EditText) getView(hd_edit_code);
                        editText.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance()); // 设置密码可见
                        editText.postInvalidate();
                    }
                }
                setBackground(hd_ll_code, hasFocus ? hd_edit_line_press : hd_edit_line_normal);
            }
        });

        getView(hd_edit_phone).setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                setBackground(hd_ll_edit_phone, hasFocus ? hd_edit_line_press : hd_edit_line_normal);
            }
        });

        ((EditText) getView(hd_edit_phone)).addTextChangedListener(new TextWatcher() {

            // This also removes a mask left by a selected account, because onItemClick's setText
            // on the phone field triggers this watcher.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当用户修改了手机号时，清空验证码
                setText(hd_edit_code, "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button stays enabled only while the full current text passes
                // Validate.isPhone.
                getView(hd_btn_get_phone_dode).setEnabled(Validate.isPhone(s.toString()));
            }
        });

        // Local users are refreshed before the popup is built, and the popup is then filled from
        // localPhoneUsers.
        UserManager.getInstance().refreshLocalUser();

        popupUserList = new UserListPopup((CheckBox) getView(hd_account_login_btn_userlist), new UserListPopup.OnItemClickListener() {

            @Override
            public void onItemClick(User user) {
                selectUser = user;
                setText(hd_edit_phone, user == null ? "" : user.loginAlias);
                EditText editText = (EditText) getView(hd_edit_code);
                // The code field loses focus before the mask is written, so the next time the user
                // focuses it the focus listener clears the mask.
                editText.clearFocus();
                ((EditText) getView(hd_edit_phone)).requestFocus();
                // This must follow setText on the phone field, because that call fires the text
                // watcher, which empties the code field. A null user or an empty token leaves the
                // field empty; otherwise it gets the mask, shown hidden as dots.
                setText(hd_edit_code, user == null ? "" : TextUtils.isEmpty(user.token) ? "" : "****************");
                editText = (EditText) getView(hd_edit_code);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置密码隐藏
                editText.postInvalidate();
            }
        }, true);
        popupUserList.updateUserList(UserManager.getInstance().localPhoneUsers); // 手机号登录仅显示手机号登录
        popupUserList.checkUserList(true);
    }

    @Override
    public void onClick(View v) {
        // Taps for which UI.isFastClick returns true are ignored entirely.
        if (!UI.isFastClick()) {
            int id = v.getId();
            if (id == hd_btn_get_phone_dode) {
                getCode();
            } else if (id == hd_btn_phone_login) {
                login();
            } else if (id == hd_btn_phone_register) {
                // Register and other-login switch to views 2005 and 2009 through startView.
                startView(DialogViewFactory.VIEW_ID_REGISTER);
            } else if (id == hd_btn_other_login) {
                startView(DialogViewFactory.VIEW_ID_NORMAL_LOGIN);

            }
		}
    }
}
