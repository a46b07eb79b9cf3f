/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int functionCode);

    void callFunctionWithParams(Activity activity, int functionCode, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callback, Object... params);

    boolean isFunctionSupported(int functionCode);
}
