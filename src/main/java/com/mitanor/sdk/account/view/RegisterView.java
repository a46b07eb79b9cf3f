/*
 * Runs the quick-registration screen: the entered password is checked and passed to
 * UserManager.regQuickUser, and the shared onLoginSuccess and onLoginError callbacks handle the
 * result. A checkbox toggles whether the password is shown as plain text or dots. Focus on the
 * password row swaps its underline drawable. The agreement button opens a
 * RegisterAgreementDialogFragment on the SDK's stored activity, the back button calls
 * onBackPressed, and the soft keyboard is hidden when the view is destroyed.
 */
package com.mitanor.sdk.account.view;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.dialog.fragment.RegisterAgreementDialogFragment;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.utils.Validate;
import com.mitanor.sdk.view.SdkView;

public class RegisterView extends SdkView implements View.OnClickListener {

    /**
     * Button ids resolved by name in bindView. They are zero before that, so onClick only matches
     * them once bindView has run.
     */
    int hd_btn_quick_login, // 快速注册按钮
            hd_btn_back_login, // 返回登录按钮
    hd_btn_register_and_accept; // “注册并接受以下协议” 按钮的id

    /**
     * 输入密码用的控件
     */
    int hd_edit_pwd,
            hd_ll_pwd,
            hd_checkbox_see_pwd;

    /**
     * 输入框背景
     */
    private int hd_edit_line_normal; // 正常状态
    private int hd_edit_line_press; // 激活状态

    public RegisterView(SdkDialog dialog) {
        super(dialog);
        setContentView(MResource.getLayoutId(_context, "bf_layout_registered"));
    }

    /**
     * 注册
     */
    private void regUser() {
        String pwd = getText(hd_edit_pwd);
        // An empty password gets its own message before the format check.
        // Validate.isValidatePassword decides the format, which the toast describes as 6 to 16
        // characters.
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码！");
        } else if (!Validate.isValidatePassword(pwd)) {
            showToast("密码格式不正确！请输入6到16位长度的密码");
        } else {
            showLoading();
            UserManager.getInstance().regQuickUser(pwd, onLoginSuccess, onLoginError);
        }
    }

    @Override
    public void bindView() {
        hd_btn_quick_login = MResource.getId(_context, "hd_btn_quick_login");
        hd_btn_back_login = MResource.getId(_context, "hd_btn_back_login");
        hd_btn_register_and_accept = MResource.getId(_context, "hd_btn_register_and_accept");

        hd_edit_pwd = MResource.getId(_context, "hd_edit_pwd");
        hd_ll_pwd = MResource.getId(_context, "hd_ll_pwd");
        hd_checkbox_see_pwd = MResource.getId(_context, "hd_checkbox_see_pwd");

        hd_edit_line_normal = MResource.getDrawableId(_context, "bf_edit_line_normal");
        hd_edit_line_press = MResource.getDrawableId(_context, "bf_edit_line_press");
        setTitle("快速注册");

        setOnClickListener(this, hd_btn_quick_login, hd_btn_back_login, hd_btn_register_and_accept);

        getView(hd_edit_pwd).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // If the field still shows the mask when focused, the mask is cleared and the
                    // see-password checkbox is shown, so the user can check what they type next.
                    if ("****************".equals(getText(hd_edit_pwd))) {
                        // 编辑输入框，先清空内容，在设置可见
                        setText(hd_edit_pwd, "");
                        setVisibility(View.VISIBLE, hd_checkbox_see_pwd);
                    }
                }
                // The underline drawable of the password row follows focus whether or not the mask
                // was cleared.
                setBackground(hd_ll_pwd, hasFocus ? hd_edit_line_press : hd_edit_line_normal);
            }
        });

        ((CheckBox) getView(hd_checkbox_see_pwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText editText = (EditText) getView(hd_edit_pwd);
                // Checked shows plain text and unchecked shows dots; postInvalidate asks the field
                // to redraw in the new mode.
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance()); // 设置密码显隐
                editText.postInvalidate();
                // Moves the cursor back to the end of the text once the display mode has changed.
                editText.setSelection(getText(hd_edit_pwd).length());
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (!UI.isFastClick()) {
            int id = v.getId();
            if (id == hd_btn_quick_login) {
                regUser();
            } else if (id == hd_btn_back_login) {
                onBackPressed();
            } else if (id == hd_btn_register_and_accept) {
                    // The dialog fragment is shown through the FragmentManager of SdkControl's
                    // stored mActivity rather than the dialog's activity, with an empty tag.
                    RegisterAgreementDialogFragment agreementDialogFragment =
                            RegisterAgreementDialogFragment.newInstance();
                    agreementDialogFragment.show(SdkControl.getInstance().
                            mActivity.getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The soft keyboard is hidden after the base teardown so it does not stay open once this
        // view is gone.
        hideSoftInput();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
