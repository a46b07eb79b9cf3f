/*
 * Abstract base for the SDK account dialogs that coordinates dismissal and back navigation with
 * DialogViewFactory. The back key first asks the factory to step back through the view history and
 * closes the dialog only when there is nothing to go back to. A dismissal cancels pending
 * UserManager requests and clears this dialog's view history, unless it is a swap made through
 * changeDialog. While disableClose is set, both dismissal and the back key do nothing.
 */
package com.mitanor.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.SdkResultCode;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.MResource;

public abstract class SdkDialog extends Dialog implements DialogInterface.OnDismissListener {
  public int      i             = 0;
  /**
   * Set by changeDialog just before it dismisses, then read and reset once in onDismiss.
   */
  public boolean  changeDialog  = false;
  public boolean  disableClose  = false;
  public Activity activity;

  public SdkDialog(Activity context) {
    super(context, MResource.getStyleId(context, "hd_dialog_account"));
    activity = context;
    setOnDismissListener(this);
  }

  private float getLightness() {
    return activity.getWindow().getAttributes().screenBrightness;
  }

  private void setLightness(int brightness) {
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    // Brightness is given on a 0 to 255 scale and stored as a fraction, so 255 becomes 1.0.
    attributes.screenBrightness = brightness / 255.0f;
    activity.getWindow().setAttributes(attributes);
  }

  public void changeDialog(SdkDialog dialog) {
    changeDialog = true;
    // dismiss runs before show, so onDismiss sees the flag and keeps the view history. If closing
    // is disabled, dismiss does nothing and the flag stays set until the next real dismissal.
    dismiss();
    dialog.show();
  }

  public void closeKeyboard() {
      if(SdkControl.getInstance().mActivity != null) {
          InputMethodManager imm = (InputMethodManager) SdkControl.getInstance().mActivity.
                  getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
      }
  }

  public void disableClose() {
    disableClose = true;
  }

  @Override
  public void dismiss() {
    // While disableClose is set, every dismiss request is ignored, including the one made by
    // changeDialog.
    if (!disableClose) {
      super.dismiss();
    }
  }

  public void enableClose() {
    disableClose = false;
  }

  @Override
  public void onBackPressed() {
    if (!disableClose) {
        closeKeyboard();
        // The dialog closes only when the factory has no earlier view to show.
        if (!DialogViewFactory.onBackPressed(this)) {
        super.onBackPressed();
      }
    }
  }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps the focused field visible without resizing the window, and the keyboard
        // starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
  public void onDismiss(DialogInterface dialog) {
    UserManager.getInstance().httpCancel();
    if (changeDialog) {
      changeDialog = false;
    } else {
      DialogViewFactory.clearHistory(this);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch sets the activity window brightness through setLightness(-1) whenever the value is
    // not exactly -1.
    if (getLightness() != -1F) {
      setLightness(-1);
    }
    return super.onTouchEvent(event);
  }

  public void openDialog(SdkDialog dialog) {
    dialog.show();
  }

  public void openLightness() {
    setLightness(-1);
  }

  public abstract void startView(int stage) ;

  public void showError(Throwable e) {
      // Errors go to the SDK callback with code 999 and the exception's message.
      SdkControl.callback.onError(SdkResultCode.ERROR_UNKNOWN,e.getMessage());
  }
}
