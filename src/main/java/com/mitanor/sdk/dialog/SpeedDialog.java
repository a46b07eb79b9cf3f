/*
 * Lets the player step a speed level from 0 to 10 and pause or resume it. The level and the on/off
 * state live in SdkControl, and every change is pushed to Speed.setSpeed with the configured speed
 * type. updateSpeedState then redraws the pause icon from that shared state.
 */
package com.mitanor.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.BaseDialog;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;
import com.renrabex.gamespeed.Speed;

public class SpeedDialog extends BaseDialog {


  private Context mContext;
  private TextView mSpeedNum;
  private ImageView mSpeedUp;
  private ImageView mSpeedDown;
  private ImageView mSpeedClose;
  private ImageView mSpeedPause;
  /**
   * Speed type is read once from the SDK config at construction and passed to every setSpeed call.
   */
  private int mSpeedType;

  public SpeedDialog(@NonNull Context context) {
    super(context);
    mContext = context;
    mSpeedType = SdkControl.getInstance().getConfig().speedType;
    setContentView(MResource.getLayoutId(context, "bf_dialog_speed"));
    mSpeedNum = (TextView) findViewById(MResource.getId(mContext, "speed_num"));
    mSpeedUp = (ImageView) findViewById(MResource.getId(mContext, "speed_up_btn"));
    mSpeedDown = (ImageView) findViewById(MResource.getId(mContext, "speed_down_btn"));
    mSpeedClose = (ImageView) findViewById(MResource.getId(mContext, "speed_close"));
    mSpeedPause = (ImageView) findViewById(MResource.getId(mContext, "speed_pause"));
    initView();
  }

  private void initView() {
    // The label shows the stored level, e.g. "X3" for level 3. Because the level lives in
    // SdkControl, reopening the dialog shows the level left by an earlier one.
    mSpeedNum.setText("X"+SdkControl.getInstance().getSpeedNum());
    mSpeedUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        speedUp();
      }
    });
    mSpeedDown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        speedDown();
      }
    });
    updateSpeedState();
    mSpeedClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    mSpeedPause.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // At level 0 there is nothing to pause or resume, so the toggle does nothing.
        if(SdkControl.getInstance().getSpeedNum()==0){
          return;
        }
        if(SdkControl.getInstance().isSpeedState()){

          SdkControl.getInstance().setSpeedState(false);
          // Pausing sends 0 to Speed but leaves the stored level untouched. So at level 3,
          // resuming sends 3 again, and the label stays X3 throughout.
          Speed.getInstance().setSpeed(mContext,mSpeedType,0);
        }else {
          SdkControl.getInstance().setSpeedState(true);
          Speed.getInstance().setSpeed(mContext,mSpeedType,SdkControl.getInstance().getSpeedNum());
        }
        updateSpeedState();
      }
    });
  }

  private void speedDown() {
    if(SdkControl.getInstance().getSpeedNum()==0){
      return;
    }
    // Level 0 is the floor. From 1 the level drops to 0 and the state turns off; from 3 it drops
    // to 2 and the state turns on even if it was paused, because the new level is applied at once.
    SdkControl.getInstance().setSpeedNum(SdkControl.getInstance().getSpeedNum()-1);
    Speed.getInstance().setSpeed(mContext, mSpeedType, SdkControl.getInstance().getSpeedNum());
    mSpeedNum.setText("X"+SdkControl.getInstance().getSpeedNum());
    if (SdkControl.getInstance().getSpeedNum()==0) {
      SdkControl.getInstance().setSpeedState(false);
      updateSpeedState();
    }else {
      SdkControl.getInstance().setSpeedState(true);
      updateSpeedState();
    }
  }

  private void speedUp() {
    // 10 is the ceiling: the level is left as it is and only a toast is shown.
    if(SdkControl.getInstance().getSpeedNum()==10){
      ToastUtils.showToast(mContext,"已达加速上限");
    }else {
      SdkControl.getInstance().setSpeedNum(SdkControl.getInstance().getSpeedNum() + 1);
      //加速
      Speed.getInstance().setSpeed(mContext, mSpeedType, SdkControl.getInstance().getSpeedNum());
      mSpeedNum.setText("X"+SdkControl.getInstance().getSpeedNum());
      // Any step up also resumes a paused speed, because the new level has just been applied.
      SdkControl.getInstance().setSpeedState(true);
      updateSpeedState();
    }

  }

  private void updateSpeedState() {
    if(SdkControl.getInstance().isSpeedState()){
      //显示加速状态
      mSpeedPause.setImageResource(MResource.getDrawableId(mSpeedPause.getContext(), "bf_icon_speed_start"));
    }else {
      //显示暂停状态
      mSpeedPause.setImageResource(MResource.getDrawableId(mSpeedPause.getContext(), "bf_icon_speed_pause"));
    }
  }

}
