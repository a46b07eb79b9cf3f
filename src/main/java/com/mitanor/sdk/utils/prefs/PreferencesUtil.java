/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. init must run before
 * any getter or setter, because sp stays null until then. Writes use apply, so they return before
 * the disk write ends. Unset keys fall back to a null login record, notice id -1, a shown notice
 * dialog and an empty active id.
 */
package com.mitanor.sdk.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings: login records per game, the notice state and the device id.
 */
public class PreferencesUtil {
    private SharedPreferences sp;

    private static class SingletonInstance {
        private static final PreferencesUtil INSTANCE = new PreferencesUtil();
    }

    public static PreferencesUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so the preferences do not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("mitanor_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Each game id gets its own key, so the records of different games never overwrite each other.
     */
    public String getLoginRecord(String gameId) {
        return sp.getString("login_record_" + gameId, null);
    }

    public void setLoginRecord(String gameId, String record) {
        sp.edit().putString("login_record_" + gameId, record).apply();
    }

    public int getNoticeId() {
        return sp.getInt("notice_id", -1);
    }

    public void setNoticeId(int id) {
        sp.edit().putInt("notice_id", id).apply();
    }

    public boolean isShowNoticeDialog() {
        return sp.getBoolean("notice_show", true);
    }

    public void setNoticeDialog(boolean show) {
        sp.edit().putBoolean("notice_show", show).apply();
    }

    public String getActiveId() {
        return sp.getString("active_id", "");
    }

    public void setActiveId(String id) {
        sp.edit().putString("active_id", id).apply();
    }
}
