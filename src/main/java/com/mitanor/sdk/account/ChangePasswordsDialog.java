/*
 * Dialog that lets the user set or change the account password, then broadcasts the new password
 * over EventBus. onCreate inflates the layout, then initView resolves resource ids into the int
 * fields and wires the listeners, then setTitle fills the header. The id fields must be resolved
 * before any listener or getText reads them. Submitting checks the input, shows a loading
 * indicator and subscribes to the change-password request through SdkControl. On success it posts
 * an event with code 1005 that carries the password and the web view callback, then closes.
 */
package com.mitanor.sdk.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.http.BaseSubscriber;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;
import com.mitanor.sdk.view.SdkLoading;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordsDialog extends BaseDialog {
    /**
     * These resource ids are looked up by name in initView and stay 0 until then.
     */
    int hd_btn_submit;
    int hd_edit_old_password;
    int hd_edit_sure_new_password;
    int hd_checkbox_see_new_pwd;
    int hd_checkbox_see_old_pwd;
    int hd_ll_old_pwd;
    int hd_txt_warn;

    /**
     * When true the dialog is in set-password mode: the old-password row is hidden, the warning is
     * shown, no old password is required, and the title reads as setting rather than changing.
     */
    boolean isFirstPwd;

    private Context mContext;
    /**
     * Returned unchanged in the success event's bundle under the key "callback".
     */
    private String mWebViewCallback;

    public ChangePasswordsDialog(Context context, String callback) {
        super(context);
        this.mContext = context;
        this.mWebViewCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getLayoutId(mContext, "bf_layout_change_passwords"));
        initView();
        setTitle();
    }

    private void setTitle() {
        ((TextView)findViewById(MResource.getId(mContext, "dialog_title")))
                .setText(isFirstPwd ? "设置密码" : "修改密码");
        ((ImageView)findViewById(MResource.getId(mContext, "dialog_close"))).
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        hd_btn_submit = MResource.getId(mContext, "hd_btn_submit");
        hd_txt_warn = MResource.getId(mContext, "hd_txt_warn");
        hd_edit_old_password = MResource.getId(mContext, "hd_edit_old_password");
        hd_edit_sure_new_password = MResource.getId(mContext, "hd_edit_sure_new_password");
        hd_checkbox_see_old_pwd = MResource.getId(mContext, "hd_checkbox_see_old_pwd");
        hd_checkbox_see_new_pwd = MResource.getId(mContext, "hd_checkbox_see_new_pwd");
        hd_ll_old_pwd = MResource.getId(mContext, "hd_ll_old_pwd");
        getView(hd_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswords();
            }
        });
        ((CheckBox)getView(hd_checkbox_see_old_pwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText editText = (EditText) getView(hd_edit_old_password);
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                editText.postInvalidate();
                // Moves the cursor back to the end of the entered text after the transformation
                // change.
                editText.setSelection(getText(hd_edit_old_password).length());
            }
        });
        ((CheckBox)getView(hd_checkbox_see_new_pwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText editText = (EditText) getView(hd_edit_sure_new_password);
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                editText.postInvalidate();
                editText.setSelection(getText(hd_edit_sure_new_password).length());
            }
        });
        // Set-password mode shows the warning and hides the old-password row, and change mode does
        // the reverse.
        getView(hd_txt_warn).setVisibility(isFirstPwd ? View.VISIBLE : View.GONE);
        getView(hd_ll_old_pwd).setVisibility(isFirstPwd? View.GONE : View.VISIBLE);
    }

    private View getView(int id) {
        return findViewById(id);
    }

    private void changePasswords() {
        String oldPwd = getText(hd_edit_old_password);
        String newPwd = getText(hd_edit_sure_new_password);
        // The old password is required only in change mode, and the new password is required in
        // both modes.
        if(!isFirstPwd && TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(mContext, "请输入旧密码");
            return;
        }
        if(TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(mContext, "请输入新密码");
            return;
        }
        // onError and onNext both dismiss this indicator, so both request outcomes clear it.
        SdkLoading.show(mContext);
        SdkControl.getInstance().addSubscription(AccountApi.getInstance().changePassword(oldPwd, newPwd),
                new BaseSubscriber<Void>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                SdkLoading.dismiss();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                SdkLoading.dismiss();
                ToastUtils.showToast(mContext, "设置成功");
                // Event code 1005 carries the new password, read again from the field, and the
                // stored callback to EventBus subscribers.
                Event event = new Event<>(1005);
                Bundle bundle = new Bundle();
                bundle.putString("password", getText(hd_edit_sure_new_password));
                bundle.putString("callback", mWebViewCallback);
                event.setData(bundle);
                EventBus.getDefault().post(event);
                ChangePasswordsDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns null when the id does not resolve to a TextView, and an EditText counts as a
     * TextView here; TextUtils.isEmpty treats that null as empty.
     */
    private String getText(int id) {
        if(getView(id) instanceof TextView) {
            return ((TextView) getView(id)).getText().toString();
        }
        return null;
    }

}
