/*
 * Shows the one-key login screen inside an SdkDialog. bindView resolves button ids by resource
 * name, and onClick routes taps on those ids. The one-key button asks UserManager to register a
 * quick user with an empty password and reports success through onLoginSuccess. The other-login
 * button swaps this dialog for a new WrapContentDialog.
 */
package com.mitanor.sdk.account.view;

import android.view.View;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.account.WrapContentDialog;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.view.SdkView;

import io.reactivex.functions.Consumer;

public class OnekeyLoginView extends SdkView implements View.OnClickListener {

    /**
     * Resource ids that bindView fills in by name. They are zero until then, so the comparisons in
     * onClick only match after bindView has run.
     */
    int hd_btn_other_login, // 其他登录按钮
            hd_btn_one_key_login, // 一键登录按钮
            hd_btn_register_and_accept; // “注册并接受以下协议” 按钮的id

    /**
     * Set while the one retry of a failed one-key registration is under way.
     */
    private boolean retried;

    public OnekeyLoginView(SdkDialog dialog) {
        super(dialog);
        setContentView(MResource.getLayoutId(_context, "bf_layout_one_key_login"));
    }

    @Override
    public void bindView() {
        // The field for the other-login button is bound to the resource named hd_txt_other_login,
        // so the layout must define that id.
        hd_btn_other_login = MResource.getId(_context, "hd_txt_other_login");
        hd_btn_one_key_login = MResource.getId(_context, "hd_btn_one_key_login");
        hd_btn_register_and_accept = MResource.getId(_context, "hd_btn_register_and_accept");

        setTitle("一键登录");

        setOnClickListener(this, hd_btn_other_login, hd_btn_one_key_login, hd_btn_register_and_accept);
    }

    @Override
    public void onClick(View v) {
        if (!UI.isFastClick()) {
            if (v.getId() == hd_btn_other_login) {
                // Clears this dialog's view history, opens a WrapContentDialog with code 2008 on
                // the same activity, and only then dismisses the current dialog.
                DialogViewFactory.clearHistory(_dialog);
                changeDialog(new WrapContentDialog(_dialog.activity, DialogViewFactory.VIEW_ID_PHONE_LOGIN));
                _dialog.dismiss();
            } else if (v.getId() == hd_btn_one_key_login) {
                showLoading();
                UserManager.getInstance().regQuickUser("", onLoginSuccess, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failure whose message contains "device id ", or the failure of the
                        // retry, hides loading and is shown to the user. Any other failure hides
                        // loading and re-enters onClick once with the one-key button, which shows
                        // loading and sends the request again; that retry still passes through the
                        // UI.isFastClick check.
                        if (retried || String.valueOf(e.getMessage()).contains("device id ")) {
                            retried = false;
                            onLoginError.accept(e);
                        } else {
                            retried = true;
                            hideLoading();
                            onClick(getView(hd_btn_one_key_login));
                        }
                    }
                });
            } else if (v.getId() == hd_btn_register_and_accept) {


            }
        }
    }

}
