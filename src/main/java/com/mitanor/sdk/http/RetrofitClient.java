package com.mitanor.sdk.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one HttpApi. The system property mitanor.host, a base URL, points it at another
 * server; without it HttpConst.HOST_NAME is used.
 */
public class RetrofitClient {

    private static class SingletonInstance {
        private static final HttpApi INSTANCE = new Retrofit.Builder()
                .baseUrl(System.getProperty("mitanor.host", HttpConst.HOST_NAME))
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new HttpInterceptor())
                        .addInterceptor(new LoggingInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public static HttpApi getApi() {
        return SingletonInstance.INSTANCE;
    }
}
