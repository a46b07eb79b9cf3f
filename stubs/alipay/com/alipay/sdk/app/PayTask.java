/*
 * Stand-in for the billing SDK's PayTask: it never reaches a payment service and always answers
 * that the order was not paid (resultStatus 4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "order not paid (stand-in)");
        result.put("result", "");
        return result;
    }
}
