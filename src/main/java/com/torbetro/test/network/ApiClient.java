/*
 * Lazily builds one shared Retrofit instance for AppConfig.serverBaseUrl, with Gson converting
 * bodies and RxJava 2 adapters so service interfaces can return Observables. Its HTTP client comes
 * from createHttpClient, which sets the timeouts and adds a response interceptor. Callers get the
 * same instance after the first call.
 */
package com.torbetro.test.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.torbetro.test.three.AppConfig;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Builds Retrofit on the first call and returns the cached instance afterwards; the client
     * given to it is the one from createHttpClient.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(httpLoggingInterceptor);
            httpClient.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(AppConfig.serverBaseUrl);
            builder.client(createHttpClient());
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder();
        // Connect, write and read timeouts are each 30000 ms, that is 30 seconds.
        okhttpClient.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        okhttpClient.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        okhttpClient.readTimeout(30000L, TimeUnit.MILLISECONDS);
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        // Level NONE, so this interceptor logs nothing for requests through this client.
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        okhttpClient.interceptors().add(logging);
        okhttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // The header is set on a rebuilt copy, which is the response returned.
                Response.Builder builder = response.newBuilder();
                builder.header("Cache-Control", "only-if-cached");
                return builder.build();
            }
        });
        return okhttpClient.build();
    }


}
