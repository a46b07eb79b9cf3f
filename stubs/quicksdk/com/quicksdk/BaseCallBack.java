/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);
}
