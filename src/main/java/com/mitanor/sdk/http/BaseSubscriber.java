/*
 * RxJava subscriber base whose onNext and onCompleted do nothing, so subclasses override only what
 * they need. onError turns common network failures and APIException into a toast on the SDK's
 * current activity.
 */
package com.mitanor.sdk.http;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.http.model.APIException;
import com.mitanor.sdk.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // UnknownHostException matches none of the later branches, so at most one toast is shown,
        // and any other error type shows nothing.
        if (e instanceof UnknownHostException) {
            ToastUtils.showToast(SdkControl.getInstance().mActivity, "网络请求失败，请检查网络");
        }
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast(SdkControl.getInstance().mActivity, "连接超时，请检查网络");
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast(SdkControl.getInstance().mActivity, "网络中断，请检查网络");
        } else if (e instanceof APIException) {
            ToastUtils.showToast(SdkControl.getInstance().mActivity, e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {

    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
