package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.util.Log;

import com.mitanor.sdk.SDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    /**
     * Copied once when the class loads; it stays empty if this loads before onApplicationInit.
     */
    static String logTag = ActivityAdapter.logTag;
    private boolean exitDialogEnabled = true;

    public static SdkAdapter getInstance() {
        return SdkAdapter$AdapterHolder.instance;
    }

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(logTag, writer.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        try {
            //调用渠道退出SDK接口
            SDK.exit();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            // Only a synchronous exception reports failure; exitSuccessed is not called in this
            // file.
            exitFailed(e);
        }
    }

    /**
     * 渠道退出失败通知，供SdkAdapter使用
     *
     * @param mag 失败信息
     */
    public void exitFailed(String mag) {
        Log.e(logTag, "exit failed :" + mag);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(mag != null ? mag : "", "");
        }
    }

    /**
     * 渠道退出失败通知，供SdkAdapter使用
     *
     * @param throwable 异常
     */
    public void exitFailed(Throwable throwable) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    /**
     * 渠道退出成功通知，供SdkAdapter使用
     */
    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    @Override
    public String getChannelSdkVersion() {
        // Fixed channel SDK version that this adapter reports.
        String channelVersion = "1.6.2";
        return channelVersion;
    }

    @Override
    public String getSdkSubVersion() {
        return "4";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(logTag, "init");
        try {

            // Reads the config value "gameId"; a missing value goes to SDK.init unchanged.
            final String gameId = AppConfig.getInstance().getConfigValue("gameId");
            Log.d(logTag, "gameId====" + gameId);
            // The callback object carries init, login, logout and pay events for the rest of the
            // session.
            SDK.init(activity, gameId, new SdkAdapter$1(this, activity));

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initFailed(String mag) {
        Log.e(logTag, "init failed:" + mag);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(mag != null ? mag : "", "");
        }
    }

    public void initFailed(Throwable throwable) {
        Log.e(logTag, "init failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The message may be null.
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        // Always true, because nothing changes it.
        return exitDialogEnabled;
    }
}
