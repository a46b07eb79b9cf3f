/*
 * Forwards Android activity lifecycle events for the channel integration, logging each one under a
 * tag built from the configured channel name. Pause, resume and destroy are also passed on to the
 * channel SDK. onApplicationInit must run first: it stores the application context that getResId
 * reads and sets the shared logTag, which the other adapters copy when they are first initialised.
 * Resuming also clears the pay adapter's in-payment flag.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mitanor.sdk.SDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Empty until onApplicationInit sets it to "channel." plus the configured channel name. Other
     * adapters copy it when they initialise, so they keep whatever value it had at that moment.
     */
    public static String logTag = "";
    private static Context appContext;

    /**
     * Valid only between onApplicationInit and onDestroy, because it dereferences appContext.
     * Android's getIdentifier returns 0 when no resource matches the name and type.
     */
    public static int getResId(String name, String type) {
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    public static ActivityAdapter getInstance() {

        return AdapterHolder.instance;
    }

    @Override
    public void onApplicationInit(Context context) {
        appContext = context;
        String channelName = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        logTag = "channel." + channelName;
        Log.i(logTag, "onApplicationInit");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(logTag, "onActivityResult");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(logTag, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(logTag, "onDestroy");
        // Clears the context, so getResId can no longer be used after destroy.
        appContext = null;
        SDK.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(logTag, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(logTag, "onPause");
        SDK.onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(logTag, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(logTag, "onResume");
        SDK.onResume(activity);
        // Any resume clears the flag that pay sets, whether or not a payment result has arrived.
        if (PayAdapter.getInstance().isAtPay()) {
            PayAdapter.getInstance().setAtPay(false);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(logTag, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(logTag, "onStop");
    }

    /**
     * Holder idiom: the singleton is built on the first getInstance call, and class initialisation
     * guarantees it is built only once.
     */
    private static class AdapterHolder {
        static ActivityAdapter instance;

        static {
            instance = new ActivityAdapter();
        }

        private AdapterHolder() {
        }
    }
}
