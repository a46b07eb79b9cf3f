/*
 * Connects the framework's SDK lifecycle to the channel SDK. init starts the channel SDK with the
 * configured gameId and a ChannelCallback, and exit forwards to the channel's exit.
 * ChannelCallback receives the channel's results: init success and server errors go to this
 * adapter's init helpers, logins and logouts go to UserAdapter and ExtendAdapter, and payment
 * results go to PayAdapter. Each success or failure helper calls the matching QuickSDK notifier
 * only when one is registered, and otherwise only logs.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitanor.sdk.SDK;
import com.mitanor.sdk.SdkCallback;
import com.mitanor.sdk.SdkResultCode;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class SdkAdapter implements ISdkAdapter {
    /**
     * Static copy taken when the class initialises; if that happens before
     * ActivityAdapter.onApplicationInit, it stays empty.
     */
    static String logTag = ActivityAdapter.logTag;
    private boolean exitDialogEnabled = true;

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Writes the whole stack trace as one log entry between begin and end markers; throwable must
     * not be null.
     */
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
            // Only an exception thrown by the call itself becomes an exit failure here.
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    /**
     * 渠道退出失败通知，供SdkAdapter使用
     *
     * @param msg 失败信息
     */
    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            // A null message is replaced by "" before the notifier is called.
            QuickSDK.getInstance().getExitNotifier().onFailed(msg != null ? msg : "", "");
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
        // Fixed values reported to the framework; neither method asks the channel SDK.
        return "1.6.2";
    }

    @Override
    public String getSdkSubVersion() {
        return "4";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(logTag, "init");
        try {

            final String gameId = AppConfig.getInstance().getConfigValue("gameId");
            Log.d(logTag, "gameId====" + gameId);
            // The callback keeps this activity for the login handler, so the activity stays
            // referenced for as long as the channel SDK holds the callback.
            SDK.init(activity, gameId, new ChannelCallback(this, activity));

        } catch (Exception e) {
            // Only exceptions thrown by the call itself land here; later failures arrive through
            // ChannelCallback.onError.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initFailed(String msg) {
        Log.e(logTag, "init failed:" + msg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg != null ? msg : "", "");
        }
    }

    public void initFailed(Throwable throwable) {
        Log.e(logTag, "init failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // getMessage may be null and is passed on unchanged, unlike the String overload, which
            // replaces null with "".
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
        // Always true, since nothing in this class changes exitDialogEnabled.
        return exitDialogEnabled;
    }

    private static class AdapterHolder {
        static SdkAdapter instance;

        static {
            instance = new SdkAdapter();
        }

        private AdapterHolder() {
        }
    }

    /**
     * 渠道SDK初始化、登录、登出及支付的回调。
     */
    static class ChannelCallback implements SdkCallback {
        /**
         * Keeps the adapter so init results reach its notifier helpers, and the activity that
         * UserAdapter.loginSuccessed needs.
         */
        ChannelCallback(SdkAdapter adapter, Activity activity)
        {
            this.adapter = adapter;
            this.activity = activity;
        }

        final SdkAdapter adapter;
        private final Activity activity;

        @Override
        public void initSuccess() {
            Log.i(SdkAdapter.logTag,"SDK.init initSuccess()");
            adapter.initSuccessed();
        }

        /**
         * 登入成功回调
         *
         * @param map 登录返回的信息
         */
        @Override
        public void onLogin(HashMap<String, String> map) {
            // A missing key prints as "null" in this log line, because HashMap.get returns null.
            final String message = "userId ：" + map.get("userId") + "\nisRealCheck ： " + map.get("isRealCheck") + "\nloginType ： " + map.get("loginType");
            Log.d(SdkAdapter.logTag, message);

            final String userId = map.get("userId");
            // Falls back to the user id when nickname is missing or empty.
            final String userName = TextUtils.isEmpty(map.get("nickname")) ? userId : map.get("nickname");
            final String token = map.get("token");
            boolean isRealCheck;
            try
            {
                // Only the exact string "1" gives true. A missing value makes equals throw
                // NullPointerException, which is caught below, so the user counts as not checked.
                isRealCheck = map.get("isRealCheck").equals("1");
            }
            catch (Exception e) {
                isRealCheck = false;
            }
            // Stored before loginSuccessed runs, so both values already hold this login's data
            // when it does.
            ExtendAdapter.getInstance().setAdultChannel(isRealCheck);
            // Age is stored as 0 on every login; no age is read from the map.
            ExtendAdapter.getInstance().setAgeChannel(0);
            UserAdapter.getInstance().loginSuccessed(activity, userId, userName, token);
        }

        /**
         * 退出登录回调
         *
         * @param switchAccount 是否为切换账号
         */
        @Override
        public void onLogout(boolean switchAccount) {
            Log.d(SdkAdapter.logTag,"onLogout() isSwitchAccount====" + switchAccount);
            // switchAccount is only logged; a plain logout and an account switch both report a
            // logout.
            UserAdapter.getInstance().logoutSuccessed();
        }

        /**
         * 支付成功回调
         *
         * @param orderId 订单id
         * @param targetId targetId
         * @param ext ext
         */
        @Override
        public void onPaySuccess(String orderId, String targetId, String ext) {

            // The channel's orderId, targetId and ext are only logged; paySuccessed reports the
            // ids that PayAdapter.pay stored.
            Log.d(SdkAdapter.logTag,"onPay() orderId====" + orderId +
                    "&&targetId====" + targetId +
                    "&&ext====" + ext);
            //****通知QuickSDK支付成功***//
            PayAdapter.getInstance().paySuccessed();
        }

        /**
         * 请求失败回调
         *
         * @param errorCode
         * 错误代码
         * @param message
         * 错误信息
         */
        @Override
        public void onError(int errorCode, String message) {
            Log.d(SdkAdapter.logTag,"onError() code====" + errorCode + "&&message====" + message);
            // Init's requests fail with ERROR_SERVER, pay with ERROR_NOLOGIN or ERROR_PAYMENT_FAILURE;
            // the errors the login dialogs show are only logged.
            if (errorCode == SdkResultCode.ERROR_SERVER) {
                adapter.initFailed(message);
            } else if (errorCode == SdkResultCode.ERROR_NOLOGIN || errorCode == SdkResultCode.ERROR_PAYMENT_FAILURE) {
                // The in-payment flag is cleared before the failure is reported. Any other error
                // code is only logged and sends no notification.
                PayAdapter.getInstance().setAtPay(false);
                PayAdapter.getInstance().payFailed(message);
            }
        }
    }
}
