package com.quicksdk.apiadapter.baifenwang;

/**
 * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
 */
class ActivityAdapter$AdapterHolder {
    static ActivityAdapter instance;

    static {
        instance = new ActivityAdapter();
    }

    private ActivityAdapter$AdapterHolder() {
    }
}
