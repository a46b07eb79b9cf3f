/*
 * Bridges the QuickSDK user adapter to the Mitanor SDK. login and logout only forward to SDK, and
 * their results arrive later through loginSuccessed and logoutSuccessed. loginSuccessed builds the
 * UserInfo that getUserInfo returns and passes it to QuickSDK's login notifier. logoutSuccessed
 * clears that UserInfo and calls the logout notifier. When a notifier is unset, the result is only
 * stored.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.util.Log;

import com.mitanor.sdk.SDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.UserInfo;

/**
 * User adapter: login and logout go to the SDK; the SDK's callback reports back through
 * loginSuccessed and logoutSuccessed.
 */
public class UserAdapter implements IUserAdapter {
    /**
     * Shares the tag of ActivityAdapter, so both classes log under one name.
     */
    private String logTag = ActivityAdapter.logTag;
    private UserInfo userInfo;

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void login(Activity activity) {
        Log.d(logTag, "login");
        SDK.login();
    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        SDK.logout();
    }

    /**
     * The logged-in user, or null.
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /**
     * 渠道登录成功通知
     */
    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(logTag, "login successed, uid=" + uid);
        // A new UserInfo is built for each login, so the object from an earlier login is left
        // unchanged.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
        }
    }

    /**
     * 渠道登出成功通知
     */
    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        // Cleared before the notifier runs, so the host sees null from getUserInfo once it hears
        // of the logout.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * Holder idiom: the instance is created once, on first use.
     */
    private static class AdapterHolder {
        static UserAdapter instance;

        static {
            instance = new UserAdapter();
        }

        private AdapterHolder() {
        }
    }
}
