/*
 * Loads a native library when the class initializes, chosen by the SDK config's speedType and
 * SpeedUtils.isUnity(), and routes setSpeed calls into it through a lazily created shared
 * instance.
 */
package com.renrabex.gamespeed;

import android.content.Context;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.utils.SpeedUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Speed类
 * 功能：主要用于和so库交互
 */
public class Speed {

    /**
     * 是否加载so成功
     */
    public static AtomicBoolean isLoadLibraryOk = new AtomicBoolean(false);

    static {
        // speedType 0 picks the general library; any other value picks the 3D or 2D one by engine.
        if (SdkControl.getInstance().getConfig().speedType == 0){
            System.loadLibrary("speedup");
        }else {
            if (SpeedUtils.isUnity()){
                System.loadLibrary("speedup3d");
            }else {
                System.loadLibrary("speedup2d");
            }
        }
    }

    public static Speed INSTANCE = null;

    public static Speed getInstance(){
        if (INSTANCE == null)
            INSTANCE = new Speed();
        return INSTANCE;
    }

    /**
     * 修改频率
     */
    public native void setSpeed(Context app, int rate);

    public native void setSpeed(int rate);

    /**
     * A speed of 0 calls the Context overload; any other value drops the context.
     */
    public void setSpeed(Context context, int speed, int rate){
        if (speed == 0) setSpeed(context, rate);
        else setSpeed(rate);
    }
}
