/*
 * Dialog shown while the first saved user is logged in again automatically, with a button to
 * switch to a login form. The constructor starts the refresh login through UserManager, shows the
 * account name and wires the switch button. On success it starts the game entry screen and closes,
 * unless the user has already switched. On failure, unless the user has already switched, it
 * reports the error and swaps to the phone login dialog.
 */
package com.mitanor.sdk.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.utils.prefs.SdkFilePrefs;

import io.reactivex.functions.Consumer;

public class QuickLoginProgress extends SdkDialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener, View.OnClickListener {
    private User user;
    /**
     * Set when the user picks another account, so a later success does not enter the game and a
     * later failure opens no second login form.
     */
    private boolean isCancelLogin = false;

    public QuickLoginProgress(Activity context) {
        super(context);
        setContentView(MResource.getLayoutId(activity, "bf_layout_quick_login"));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        user = UserManager.getInstance().getFirstUser();
        // The label below shows the phone number if there is one, then the user name, then the
        // numeric user id as text.
        loginUser();
        ((TextView)findViewById(MResource.getId(activity, "hd_txt_login_account"))).setText(user.phone
                != null ? user.phone : user.user == null ? String.valueOf(user.userId) : user.user);
        findViewById(MResource.getId(activity, "hd_btn_change_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that UI.isFastClick flags are ignored.
                if(!UI.isFastClick()) {
                    isCancelLogin = true;
                    // History is cleared here because changeDialog marks the dismissal as a swap,
                    // and onDismiss then skips clearing it.
                    DialogViewFactory.clearHistory(QuickLoginProgress.this);
                    changeLoginDialog();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void startView(int stage) {
    }

    private void loginUser() {
        UserManager.getInstance().refreshLogin(user, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Success goes on only when UserManager holds a user and the user has not switched
                // accounts.
                if(UserManager.getInstance().mUser != null && !isCancelLogin) {
                    //登陆成功
                    SdkControl.getInstance().startEnterGameActivity();
                    dismiss();
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A user who has switched accounts already has the login form.
                if (isCancelLogin) {
                    return;
                }
                showError(e);
                // Failure falls back to the phone login view and ignores the last-login flag that
                // changeLoginDialog checks.
                changeDialog(new WrapContentDialog(activity, DialogViewFactory.VIEW_ID_PHONE_LOGIN));
                dismiss();
            }
        });
    }

    public void changeLoginDialog() {
        // A last account login flag of 1 selects the normal login view, and any other value keeps
        // phone login.
        int loginViewId = DialogViewFactory.VIEW_ID_PHONE_LOGIN;

        if (SdkFilePrefs.getLastAccountLogin() == 1) {
            loginViewId = DialogViewFactory.VIEW_ID_NORMAL_LOGIN;
        }

        changeDialog(new WrapContentDialog(activity, loginViewId));
    }
}
