package com.quicksdk.apiadapter.baifenwang;

/**
 * Holder idiom: the instance is created once, on first use.
 */
class UserAdapter$AdapterHolder {
    static UserAdapter instance;

    static {
        instance = new UserAdapter();
    }

    private UserAdapter$AdapterHolder() {
    }
}
