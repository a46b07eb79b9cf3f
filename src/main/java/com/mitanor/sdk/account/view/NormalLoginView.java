/*
 * Account-and-password login view that can also log in a saved local user without retyping the
 * password. bindView wires the buttons, the focus highlighting and a popup of local users. Picking
 * a user fills the account field and puts a sixteen-star placeholder in the password field if that
 * user has a token. login() checks the fields; with the placeholder and a selected user it calls
 * UserManager.refreshLogin for that user, and otherwise UserManager.loginUser with the typed
 * account and password. The other buttons switch to the phone login, forgot-password and register
 * views.
 */
package com.mitanor.sdk.account.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.view.SdkView;
import com.mitanor.sdk.view.UserListPopup;

import io.reactivex.functions.Consumer;

/**
 * 登陆输入账号密码
 */
public class NormalLoginView extends SdkView implements View.OnClickListener {
    public NormalLoginView(SdkDialog dialog) {
        super(dialog);
        setContentView(MResource.getLayoutId(_context, "bf_layout_normal_login"));
    }

    /**
     * View ids, except hd_edit_line_normal and hd_edit_line_press, which are drawable ids used as
     * the underline backgrounds of the fields.
     */
    private int hd_btn_normal_login, hd_btn_other_login, hd_btn_forget_pwd, hd_btn_normal_register,
            hd_checkbox_see_pwd, hd_edit_pwd, hd_edit_phone_or_name, hd_account_login_btn_userlist, hd_ll_code,
            hd_ll_edit_phone, hd_edit_line_normal, hd_edit_line_press;

    @Override
    public void bindView() {
        setTitle("账号登录");

        hd_btn_normal_login = MResource.getId(_context, "hd_btn_normal_login");
        hd_btn_other_login = MResource.getId(_context, "hd_btn_other_login");
        hd_btn_forget_pwd = MResource.getId(_context, "hd_btn_forget_pwd");
        hd_btn_normal_register = MResource.getId(_context, "hd_btn_normal_register");
        hd_checkbox_see_pwd = MResource.getId(_context, "hd_checkbox_see_pwd");
        hd_edit_pwd = MResource.getId(_context, "hd_edit_pwd");
        hd_ll_code = MResource.getId(_context, "hd_ll_code");
        hd_edit_phone_or_name = MResource.getId(_context, "hd_edit_phone_or_name");
        hd_ll_edit_phone = MResource.getId(_context, "hd_ll_edit_phone");
        hd_account_login_btn_userlist = MResource.getId(_context, "hd_account_login_btn_userlist");
        hd_edit_line_normal = MResource.getDrawableId(_context, "bf_edit_line_normal");
        hd_edit_line_press = MResource.getDrawableId(_context, "bf_edit_line_press");

        setOnClickListener(this,
                hd_btn_normal_login,
                hd_btn_other_login,
                hd_btn_forget_pwd,
                hd_btn_normal_register);


        CheckBox cbx_pwd = (CheckBox) getView(hd_checkbox_see_pwd);
        cbx_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText edit_pwd = (EditText) getView(hd_edit_pwd);
                edit_pwd.setTransformationMethod(
                        isChecked ? HideReturnsTransformationMethod.getInstance() :
                                PasswordTransformationMethod.getInstance());
                // 刷新
                edit_pwd.postInvalidate();
                // 设置光标位置
                edit_pwd.setSelection(getText(hd_edit_pwd).length());
            }
        });
        getView(hd_edit_pwd).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a password field that still holds the saved-user placeholder empties it
                // so a real password can be typed, and shows the see-password checkbox again.
                if (hasFocus && "****************".equals(getText(hd_edit_pwd))) {
                    setText(hd_edit_pwd, "");
                    setVisibility(View.VISIBLE, hd_checkbox_see_pwd);
                }
                // The password row's underline switches to the pressed drawable while the field
                // has focus and back to normal when focus leaves.
                setBackground(hd_ll_code, hasFocus ? hd_edit_line_press : hd_edit_line_normal);
            }
        });
        getView(hd_edit_phone_or_name).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setBackground(hd_ll_edit_phone, hasFocus ? hd_edit_line_press : hd_edit_line_normal);
            }
        });


        // The local user list is refreshed before the popup reads it a few lines below.
        UserManager.getInstance().refreshLocalUser();

        popupUserList = new UserListPopup(((CheckBox) getView(hd_account_login_btn_userlist)), new UserListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(User user) {
                selectUser = user;
                // The account is set before the password because the account field's text watcher
                // clears the password on every change; setting the placeholder first would wipe
                // it.
                setText(hd_edit_phone_or_name, user == null ? "" : user.loginAlias);
                ((EditText) getView(hd_edit_pwd)).clearFocus();
                ((EditText) getView(hd_edit_phone_or_name)).requestFocus();
                // A null user leaves both fields empty; a user whose token is empty gets an empty
                // password, and a user with a token gets the placeholder.
                setText(hd_edit_pwd, user == null ? "" : TextUtils.isEmpty(user.token) ? "" : "****************");
                ((CheckBox) getView(hd_checkbox_see_pwd)).setChecked(false);
                // The see-password checkbox is unchecked and hidden while the placeholder shows;
                // the password focus listener brings it back.
                setVisibility(View.GONE, hd_checkbox_see_pwd);
            }
        }, false);
        popupUserList.updateUserList(UserManager.getInstance().localAccountUsers);
        popupUserList.checkUserList(true);

        EditText et_phone = ((EditText) getView(hd_edit_phone_or_name));
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the account, typed or set by code, clears the password, so a
                // password or placeholder never stays paired with another account.
                setText(hd_edit_pwd, "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private User selectUser;
    private UserListPopup popupUserList;

    @Override
    public void onClick(View v) {
        if (UI.isFastClick()) {
            return;
        }
        int view_id = v.getId();
        if (view_id == hd_btn_normal_login) {
            login();
        } else if (view_id == hd_btn_other_login) {
            startView(DialogViewFactory.VIEW_ID_PHONE_LOGIN);
        } else if (view_id == hd_btn_forget_pwd) {
            startView(DialogViewFactory.VIEW_ID_FORGOT_PASSWORD_SET_ACCOUNT);
        } else if (view_id == hd_btn_normal_register) {
            startView(DialogViewFactory.VIEW_ID_REGISTER);
        }
    }

    /**
     * 登陆
     */
    public void login() {
        String account = getText(hd_edit_phone_or_name);
        String pwd = getText(hd_edit_pwd);
        if (TextUtils.isEmpty(account)) {
            showToast("请输入ID/账号/手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (pwd.length() < 6) {
            showToast("密码格式不正确，请输入6~16位字母、数字或组合");
        } else {
            showLoading();
            // The placeholder alone is not enough: if no user was picked from the popup, it goes
            // to loginUser as a typed password.
            if ("****************".equals(pwd) && selectUser != null) {
                UserManager.getInstance().refreshLogin(selectUser, onLoginSuccess, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // When a token login fails, the placeholder is cleared, so the next
                        // attempt needs a typed password.
                        setText(hd_edit_pwd, "");
                        showError(throwable);
                        hideLoading();
                    }
                });
            } else {
                UserManager.getInstance().loginUser(account, pwd, onLoginSuccess, onLoginError);
            }
        }
    }


}
