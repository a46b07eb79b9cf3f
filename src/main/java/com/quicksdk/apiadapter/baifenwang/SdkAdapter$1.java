package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitanor.sdk.SdkCallback;
import com.mitanor.sdk.SdkResultCode;

import java.util.HashMap;

/**
 * 渠道SDK初始化、登录、登出及支付的回调。
 */

class SdkAdapter$1 implements SdkCallback {
    /**
     * Keeps the activity passed to init, and every login is reported against it.
     */
    SdkAdapter$1(SdkAdapter paramSdkAdapter, Activity paramActivity)
    {
        adapter = paramSdkAdapter;
        activity = paramActivity;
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
        final String message = "userId ：" + map.get("userId") + "\nisRealCheck ： " + map.get("isRealCheck") + "\nloginType ： " + map.get("loginType");
        Log.d(SdkAdapter.logTag, message);

        final String userId = map.get("userId");
        // Falls back to userId when the nickname is empty or absent.
        final String userName = TextUtils.isEmpty(map.get("nickname")) ? userId : map.get("nickname");
        final String token = map.get("token");
        boolean isRealCheck;
        try
        {
            // A missing key throws a NullPointerException and the catch treats it as false; only
            // "1" counts as true.
            isRealCheck = map.get("isRealCheck").equals("1");
        }
        catch (Exception e) {
            isRealCheck = false;
        }
        ExtendAdapter.getInstance().setAdultChannel(isRealCheck);
        // Age is always reset to 0, so the age submitted for anti-addiction checks is "0".
        ExtendAdapter.getInstance().setAgeChannel(0);
        UserAdapter.getInstance().loginSuccessed(activity, userId, userName, token);
    }

    /**
     * 退出登录回调
     *
     * @param mSwichLogin 是否为切换账号
     */
    @Override
    public void onLogout(boolean mSwichLogin) {
        Log.d(SdkAdapter.logTag,"onLogout() isSwitchAccount====" + mSwichLogin);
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
            PayAdapter.getInstance().setAtPay(false);
            PayAdapter.getInstance().payFailed(message);
        }
    }
}
