/*
 * Confirms leaving the game. The stay button only closes the dialog. The exit button closes it,
 * clears the signed-in user, reports a logout through SdkControl.callback, finishes the activity
 * held by SdkControl and ends the process.
 */
package com.mitanor.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;

public class ExitDialog extends SdkDialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener,
    View.OnClickListener {

  /**
   * View ids are resolved by name at construction and compared in onClick to tell the two buttons
   * apart.
   */
  private int hd_btn_no_exit, hd_btn_exit;

  public ExitDialog(final Activity activity) {
    super(activity);
    hd_btn_no_exit = MResource.getId(activity, "hd_btn_no_exit");
    hd_btn_exit =  MResource.getId(activity, "hd_btn_exit");

    setContentView( MResource.getLayoutId(activity, "bf_layout_exit"));
    // Outside taps do not close the dialog.
    setCanceledOnTouchOutside(false);
    setOnCancelListener(this);
    setOnKeyListener(this);
    findViewById(hd_btn_exit).setOnClickListener(this);
    findViewById(hd_btn_no_exit).setOnClickListener(this);
  }

  @Override
  public void onCancel(DialogInterface dialog) {

  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning false leaves every key, back included, to the dialog's default handling.
    return false;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == hd_btn_no_exit) {
      dismiss();
    }
    if (v.getId() == hd_btn_exit) {
      exit();
    }
  }

  private void exit() {
    dismiss();
    UserManager.getInstance().mUser = null;
    // This runs after the user is cleared and before the process is killed, because nothing after
    // System.exit(0) executes.
    SdkControl.callback.onLogout(false);
    SdkControl.getInstance().mActivity.finish();
    System.exit(0);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void startView(int position) {

  }
}
