package com.torbetro.test.network;

import c.d.a.a.a.g_2;

import com.torbetro.test.three.AppConfig;

import g.c0;
import g.u;
import g.x;

import i.s;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Holds one lazily built client shared by the whole app.
 */
public class ApiClient {

    private static s retrofit = null;

    /**
     * Not synchronized, so two threads racing on the first call can each build a client; the last
     * assignment wins.
     */
    public static s getRetrofit() {
        if (retrofit == null) {
            g.h0.a_2 httpLoggingInterceptor = new g.h0.a_2();
            httpLoggingInterceptor.d(g.h0.a_2.a_3.BODY);
            x.b_2 httpClient = new x.b_2();
            httpClient.a(httpLoggingInterceptor);
            // This client is built and discarded; the one actually used comes from
            // createHttpClient.
            httpClient.b();
            s.b_2 builder = new s.b_2();
            builder.c(AppConfig.userKey);
            builder.g(createHttpClient());
            builder.b(i.x.a.a_2.f());
            builder.a(g_2.d());
            retrofit = builder.e();
        }
        return retrofit;
    }

    /**
     * Connect, read and write timeouts are each 30000 ms, i.e. 30 seconds.
     */
    private static x createHttpClient() {
        x.b_2 okhttpClient = new x.b_2();
        okhttpClient.c(30000L, TimeUnit.MILLISECONDS);
        okhttpClient.f(30000L, TimeUnit.MILLISECONDS);
        okhttpClient.e(30000L, TimeUnit.MILLISECONDS);
        g.h0.a_2 logging = new g.h0.a_2();
        logging.d(g.h0.a_2.a_3.NONE);
        okhttpClient.d().add(logging);
        okhttpClient.d().add(new u() {
            @Override
            public c0 a(u.a_2 chain) throws IOException {
                c0 response = chain.c(chain.k());
                // The header is set on a rebuilt copy that is thrown away, so the response
                // returned is the original one unchanged.
                c0.a_2 builder = response.t();
                builder.i("Cache-Control", "only-if-cached");
                builder.c();
                return response;
            }
        });
        return okhttpClient.b();
    }


}
