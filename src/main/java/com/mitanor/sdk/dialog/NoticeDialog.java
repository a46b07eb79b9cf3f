/*
 * Shows a notice's title and text with a "no hint" checkbox. The title-bar close icon and the
 * close button both dismiss it, and every dismiss saves the inverse of the checkbox through
 * PreferencesUtil.setNoticeDialog.
 */
package com.mitanor.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanor.sdk.account.BaseDialog;
import com.mitanor.sdk.info.NoticeInfo;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.prefs.PreferencesUtil;

public class NoticeDialog extends BaseDialog {

  private Context mContext;
  private TextView mNoticeContent;
  private CheckBox mNoHint;
  private Button mClose;

  public NoticeDialog(@NonNull Context context, NoticeInfo noticeInfo) {
    super(context);
    mContext = context;
    setContentView(MResource.getLayoutId(context, "bf_dialog_notice"));
    setTitle(noticeInfo.getTitle());
    mNoticeContent = (TextView) findViewById(MResource.getId(mContext, "notice_content"));
    mNoHint = (CheckBox) findViewById(MResource.getId(mContext, "no_hint"));
    mClose = (Button) findViewById(MResource.getId(mContext, "close_btn"));
    mNoticeContent.setText(noticeInfo.getContent());
    mClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
  /**
   * Fills the title view and wires the dialog_close icon to dismiss. It takes a String, so the
   * String call in the constructor picks it over Dialog's setTitle(CharSequence).
   */
  private void setTitle(String title) {
    TextView mTitleTv = (TextView) findViewById(MResource.getId(mContext, "dialog_title"));
    mTitleTv.setText(title);
    ImageView mButton = (ImageView) findViewById(MResource.getId(mContext, "dialog_close"));
    mButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Stored after closing as the checkbox's inverse: ticked saves false and unticked saves true.
    // A cancel also ends in dismiss, so it writes the flag too.
    PreferencesUtil.getInstance().setNoticeDialog(!mNoHint.isChecked());
  }
}
