package app.okhttp;

import g70.c0_2;
import g70.m0_2;
import g70.r0_2;
import l70.f_2;
import logging.DebugLogger;

import java.util.TreeMap;

public final class HeadersInterceptor implements c0_2 {
    /**
     * Single shared instance, so both header fields hold only the most recent exchange and each
     * call overwrites them.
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
    public final r0_2 a(final f_2 chain) {
        final m0_2 request = chain.e;
        this.requestHeaders = request.c.l();
        // Request headers are taken before the call proceeds and response headers after it
        // returns; if chain.b throws, nothing is logged and responseHeaders keeps its earlier
        // value.
        final r0_2 response = chain.b(request);
        this.responseHeaders = response.f.l();
        final StringBuilder message = new StringBuilder();
        message.append("okhttp transmitted headers intercepted, request: ");
        message.append(this.requestHeaders);
        message.append(", response: ");
        message.append(this.responseHeaders);
        DebugLogger.log("dtxEventGeneration", message.toString());
        return response;
    }
}
