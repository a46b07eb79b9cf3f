package com.quicksdk.apiadapter.baifenwang;

/**
 * Holder idiom: the instance is created once, on first use.
 */
class ExtendAdapter$AdapterHolder {
    static ExtendAdapter instance;

    static {
        instance = new ExtendAdapter();
    }

    private ExtendAdapter$AdapterHolder() {
    }
}
