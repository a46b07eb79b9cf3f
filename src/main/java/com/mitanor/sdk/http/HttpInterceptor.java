/*
 * Rewrites every outgoing request before it is sent. It adds game and device identification query
 * parameters from SdkControl and UserManager, an API version header, and user id and token headers
 * while a user is set.
 */
package com.mitanor.sdk.http;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.manager.UserManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http拦截器 添加公用参数 Params参数 Header参数
 */
class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        if (httpUrl != null) {
            httpUrl = request.url().newBuilder()
                    .addQueryParameter("game_id", SdkControl.getInstance().mGameId)
                    .addQueryParameter("device_id", UserManager.getInstance().getActiveId())
                    .addQueryParameter("loc_id", UserManager.getInstance().getLocId())
                    .addQueryParameter("loc_type", UserManager.getInstance().getLocType())
                    .build();
        }
        assert httpUrl != null;
        Request.Builder newBuilder = request.newBuilder()
                .url(httpUrl);
        newBuilder.addHeader("apiver", HttpConst.API_VERSION_CODE);
        // This is checked on each request, so calls made before login, or after mUser is cleared,
        // go out without user and token headers.
        if (UserManager.getInstance().mUser != null) {
            newBuilder.addHeader("user", String.valueOf(UserManager.getInstance().mUser.userId));
            // newToken() is called once for every request sent while a user is set.
            newBuilder.addHeader("token", UserManager.getInstance().newToken());
        }
        return chain.proceed(newBuilder.build());
    }
}
