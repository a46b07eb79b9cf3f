/*
 * Starts an Alipay payment on a new thread with PayTask.payV2, then posts the result map to the
 * main looper. There, onResult turns its resultStatus into one of four Callback calls. init has to
 * set the callback before alipay is used, and the callback in force when alipay is called is the
 * one that gets the result.
 */
package com.mitanor.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs a billing order off the main thread and reports its status on the main thread.
 */
public class Pay {
    public static final int API_ALIPAY = 1;

    public interface Callback {
        void onSucceed(int api);

        void onPaying();

        void onCancel();

        void onError(int code, String msg);
    }

    private static Callback sCallback;

    public static void init(Callback callback) {
        sCallback = callback;
    }

    public static void alipay(final Activity activity, final String orderInfo) {
        // Read once here, so a later init does not redirect a payment already running.
        final Callback callback = sCallback;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(callback, result.get("resultStatus"), result.get("memo"));
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 paid, 8000 and 6004 still in progress, 6001 cancelled by the user, any other status an
     * error.
     */
    private static void onResult(Callback callback, String status, String memo) {
        if ("9000".equals(status)) {
            callback.onSucceed(API_ALIPAY);
        } else if ("8000".equals(status) || "6004".equals(status)) {
            callback.onPaying();
        } else if ("6001".equals(status)) {
            callback.onCancel();
        } else {
            int code;
            try {
                // Example: status "4000" reaches onError as code 4000, and a null or non-numeric
                // status becomes -1.
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            callback.onError(code, memo);
        }
    }
}
