package com.mitanor.sdk.info;

/**
 * What the pay page reports: payType 0 means no payment was made, payResults 0 is a success.
 */
public class PayResultsInfo {
    private int payType;
    private int payResults;
    private String orderId;
    private String targetId;
    private String ext;

    public int getPayType() {
        return payType;
    }

    public int getPayResults() {
        return payResults;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExt() {
        return ext;
    }
}
