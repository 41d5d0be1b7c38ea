/*
 * Captures the headers of each OkHttp call passing through the chain and logs them. intercept
 * turns the request headers into a multimap before proceeding and the response headers after the
 * response returns, stores each map in a public field and writes both to the debug log under
 * "dtxEventGeneration". Only the shared INSTANCE is built here, and every call overwrites its
 * fields, so they hold the latest call's headers.
 */
package app.okhttp;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import logging.DebugLogger;

import java.util.TreeMap;

public final class HeadersInterceptor implements Interceptor {
    /**
     * Built in the static block with both header fields null; they stay null until the first call
     * through intercept.
     */
    public static final HeadersInterceptor INSTANCE;
    public TreeMap requestHeaders;
    public TreeMap responseHeaders;

    static {
        HeadersInterceptor interceptor = new HeadersInterceptor();
        interceptor.responseHeaders = null;
        interceptor.requestHeaders = null;
        INSTANCE = interceptor;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws java.io.IOException {
        final Request request = chain.request();
        final TreeMap requestHeaders = (TreeMap) request.headers().toMultimap();
        this.requestHeaders = requestHeaders;
        // Request headers are taken before the call proceeds and response headers after it
        // returns; if chain.proceed throws, nothing is logged and responseHeaders keeps its earlier
        // value.
        final Response response = chain.proceed(request);
        final TreeMap responseHeaders = (TreeMap) response.headers().toMultimap();
        this.responseHeaders = responseHeaders;
        final StringBuilder message = new StringBuilder();
        message.append("okhttp transmitted headers intercepted, request: ");
        message.append(requestHeaders);
        message.append(", response: ");
        message.append(responseHeaders);
        DebugLogger.log("dtxEventGeneration", message.toString());
        return response;
    }
}
