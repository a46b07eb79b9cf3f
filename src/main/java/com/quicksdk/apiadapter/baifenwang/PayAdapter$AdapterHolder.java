package com.quicksdk.apiadapter.baifenwang;

/**
 * Holder idiom: the instance is created once, on first use.
 */
class PayAdapter$AdapterHolder {
    static PayAdapter instance;

    static {
        instance = new PayAdapter();
    }

    private PayAdapter$AdapterHolder() {
    }
}
