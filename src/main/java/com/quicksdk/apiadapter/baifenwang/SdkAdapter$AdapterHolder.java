package com.quicksdk.apiadapter.baifenwang;

/**
 * Holder idiom: the instance is created once, on first use.
 */
class SdkAdapter$AdapterHolder {
    static SdkAdapter instance;

    static {
        instance = new SdkAdapter();
    }

    private SdkAdapter$AdapterHolder() {
    }
}
