/*
 * OkHttp interceptor plus a log helper: maxLog splits long text into several Log.e lines, and
 * intercept reads POST form bodies and peeks at the response body before returning the response
 * unchanged.
 */
package com.mitanor.sdk.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final String AGT = "Retrofit";

    public static void maxLog(String tag, String msg) {

        // Each chunk is 2001 minus the tag length. With the tag "Retrofit" (8 characters), a
        // 4000-character message logs as 1993, 1993 and 14 characters.
        int stepX = 2001 - tag.length();
        for (int str = msg.length(); str > stepX; str = msg.length()) {
            Log.e(tag, msg.substring(0, stepX));
            msg = msg.substring(stepX);
        }

        Log.e(tag, msg);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body1 = (FormBody) request.body();
                for (int i = 0; i < body1.size(); i++) {
                    // Encoded names and values are used, so fields appear URL-encoded as sent,
                    // joined by commas.
                    sb.append(body1.encodedName(i) + "=" + body1.encodedValue(i) + ",");
                }
                if (sb.length() > 0) {
                    // Drops the trailing comma left by the last field. It is skipped when the form
                    // has no fields.
                    sb.delete(sb.length() - 1, sb.length());
                }
            }
        }
        Response response = chain.proceed(request);
        response.peekBody(1024 * 1024);
        return response;
    }

}
