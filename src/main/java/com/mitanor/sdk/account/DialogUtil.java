/*
 * Static switchboard that opens the SDK account dialogs from an Intent and keeps the current
 * dialog in _dialog. startDialog reads an action code, a stage and an optional bundle from the
 * extras. Action 1 opens a WrapContentDialog at that stage, action 6 opens an exit dialog, and
 * action 0 starts the login flow; other codes open nothing. Lifecycle hooks show the current
 * dialog again on resume and dismiss it on destroy.
 */
package com.mitanor.sdk.account;

import android.content.Intent;
import android.os.Bundle;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.dialog.ExitDialog;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.prefs.SdkFilePrefs;
import com.mitanor.sdk.view.SdkLoading;

import java.util.List;

public class DialogUtil {
  /**
   * The dialog most recently opened through this class; it is public, so other code may read or
   * replace it.
   */
  public  static SdkDialog      _dialog;

  private static void dismissDialog() {
    if (_dialog != null) {
      _dialog.dismiss();
      _dialog = null;
    }
  }

  private static void handle(Intent intent) {
    int dialogAction = intent.getExtras().getInt
        ("KEY_ACTION");
    int stage = intent.getExtras().getInt("KEY_PARAM");
    Bundle bundle = intent.getExtras().getBundle("KEY_BUNDLE");

    // Any dialog that is showing is dismissed before the reference is replaced.
    if (_dialog != null && _dialog.isShowing()) {
      _dialog.dismiss();
    }

    switch (dialogAction) {
      case 1:
        if (bundle != null) {
          _dialog = new WrapContentDialog(SdkControl.getInstance().mActivity, stage, bundle);
        } else {
          _dialog = new WrapContentDialog(SdkControl.getInstance().mActivity, stage);
        }
        _dialog.show();
        break;
      case 6:
          _dialog = new ExitDialog(SdkControl.getInstance().mActivity);
          _dialog.show();
        break;
      case 0:
        switchLogin();
        break;
    }

  }

  public static boolean isShow() {
    return _dialog == null ? false : _dialog.isShowing();
  }


  public static void onDestroy() {
    SdkLoading.dismiss();
    dismissDialog();
  }

  public static void onResume() {
    if (_dialog != null) {
      _dialog.show();
    }
  }

  /**
   * Quick login is used only while needQuick is still set. Otherwise a last account login flag of
   * 1 picks the normal login view over the default phone view.
   */
  private static void selectLoginView() {
    if (SdkControl.getInstance().needQuick) {
      _dialog = new QuickLoginProgress(SdkControl.getInstance().mActivity);
    } else {
      int loginViewId = DialogViewFactory.VIEW_ID_PHONE_LOGIN;

      if (SdkFilePrefs.getLastAccountLogin() == 1) {
        loginViewId = DialogViewFactory.VIEW_ID_NORMAL_LOGIN;
      }

      _dialog = new WrapContentDialog(SdkControl.getInstance().mActivity, loginViewId);
    }
    _dialog.show();
  }



  public static void showNewDialog(SdkDialog dialog) {
    _dialog = dialog;
    _dialog.show();
  }

  public static void startDialog(Intent intent) {
    handle(intent);
  }


  private static void switchLogin() {
    List<String> list = SdkControl.getInstance().
            getLoginRecord(SdkControl.getInstance().mGameId);
    // With no saved login records for the game, or no local user, quick login is turned off so
    // selectLoginView shows a login form instead.
    if (list == null || list.size() == 0 ||
        !UserManager.getInstance().hasLocalUser()) {
      SdkControl.getInstance().needQuick = false;
    }
    selectLoginView();
  }

}
