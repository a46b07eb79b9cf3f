/*
 * Static entry points the game calls. init sets the callback, the stores and SdkControl; login,
 * logout, pay and exit hand off to SdkControl; and the lifecycle methods track the current
 * activity and the floating ball. init is the step that stores the callback that pay reports to.
 */
package com.mitanor.sdk;

import android.app.Activity;

import com.mitanor.sdk.account.DialogUtil;
import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.utils.prefs.PreferencesUtil;
import com.mitanor.sdk.utils.prefs.SdkFilePrefs;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's entry points for the game.
 */
public class SDK {

    public static void init(Activity activity, String gameId, SdkCallback callback) {
        SdkControl.callback = callback;
        // The preference stores and the user database are set up before SdkControl.init runs.
        PreferencesUtil.getInstance().init(activity);
        SdkFilePrefs.init(activity);
        UserDb.getInstance().init(activity);
        SdkControl.getInstance().init(activity, gameId);
        // The first login of a session logs the newest saved user in again.
        SdkControl.getInstance().needQuick = true;
        SdkControl.getInstance().sureBaseConfig();
    }

    public static void login() {
        SdkControl.getInstance().startDialog(0);
    }

    public static void logout() {
        SdkControl.getInstance().logout(false);
    }

    public static void pay(int money, String transNo, String ext, String remark, String area, String areaId,
                           String role, String roleId) {
        // Without a login no order is built, and the game gets ERROR_NOLOGIN through its callback
        // instead.
        if (!SdkControl.getInstance().isUserLogin()) {
            SdkControl.callback.onError(SdkResultCode.ERROR_NOLOGIN, "请先登录");
            return;
        }
        // A LinkedHashMap keeps insertion order, so the JSON lists the keys as they are put here,
        // e.g. {"money":600,"transNo":...}.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("money", money);
        params.put("transNo", transNo);
        params.put("ext", ext);
        params.put("remark", remark);
        params.put("area", area);
        params.put("areaId", areaId);
        params.put("role", role);
        params.put("roleId", roleId);
        SdkControl.getInstance().showPayDialog(new Gson().toJson(params));
    }

    public static void exit() {
        SdkControl.getInstance().startDialog(6);
    }

    public static void onResume(Activity activity) {
        // The current activity is saved first, because toasts and manifest meta-data lookups read
        // SdkControl.mActivity.
        SdkControl.getInstance().mActivity = activity;
        // The ball comes back only while a user is logged in; onPause hides it either way.
        if (SdkControl.getInstance().isUserLogin()) {
            SdkControl.getInstance().mFloatballManager.show();
        }
    }

    public static void onPause() {
        SdkControl.getInstance().mFloatballManager.hide();
    }

    public static void onDestroy() {
        DialogUtil.onDestroy();
        SdkControl.getInstance().onDestroy();
    }
}
