/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
