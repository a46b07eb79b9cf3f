package com.mitanor.sdk.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The kind of the last login: 1 for an account login, 0 for a phone login.
 */
public class SdkFilePrefs {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("mitanor_sdk_file", Context.MODE_PRIVATE);
    }

    public static int getLastAccountLogin() {
        return sp.getInt("last_account_login", 0);
    }

    public static void setLastAccountLogin(int kind) {
        sp.edit().putInt("last_account_login", kind).apply();
    }
}
