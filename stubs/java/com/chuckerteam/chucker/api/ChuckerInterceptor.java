// Stand-in for Chucker's ChuckerInterceptor (the Chucker HTTP inspector is not served here): lets
// every call through unchanged and records it in the collector.
package com.chuckerteam.chucker.api;

import android.content.Context;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ChuckerInterceptor implements Interceptor {
    private final ChuckerCollector collector;

    public ChuckerInterceptor(Context context, ChuckerCollector collector) {
        this.collector = collector;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            collector.record(request.method(), request.url().toString(), response.code());
            return response;
        } catch (IOException e) {
            collector.record(request.method(), request.url().toString(), -1);
            throw e;
        }
    }
}
