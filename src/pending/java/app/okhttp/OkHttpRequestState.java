/*
 * Adapts a request of type m0_2 and its response of type r0_2 to the RequestState contract. The
 * host, method and URL getters read fields of the stored request directly, so they need a non-null
 * request; only getType checks for null. setResponse estimates request and response byte sizes
 * from the start line, the header lines and any Content-Length value via headersLength, and sets
 * both to -1 on any exception.
 */
package app.okhttp;

import config.FeatureFlags;
import g70.m0_2;
import g70.r0_2;
import logging.DebugLogger;
import ui.input.BindingAdapters;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class OkHttpRequestState extends RequestState {

    public static final String STATE_KEY = "dtxOkRequestStateParms";
    public final m0_2 request;
    public r0_2 response;

    static {
        boolean debug = FeatureFlags.debugLogging;
    }

    public OkHttpRequestState(m0_2 request, Agent agent, RequestContext context) {
        super(agent, context);
        this.request = request;
    }

    @Override
    public final String getType() {
        if (request != null) {
            return m0_2.class.getSimpleName();
        }
        return "NA";
    }

    @Override
    public final String getTruncatedUrl() {
        // Example: if the first "?" is at index 40, the first 40 characters are kept; with no "?"
        // or one past index 250, at most 250 characters are kept.
        String url = BindingAdapters.parseUrl(request.a.i).url;
        String logTag = DebugLogger.tag;
        if (url != null) {
            // cut off the query string and keep at most 250 characters
            int end = url.indexOf("?");
            if (end < 0 || 250 < end) {
                end = 250;
            }
            if (url.length() > end) {
                url = url.substring(0, end);
            }
        }
        return url;
    }

    @Override
    public final String getHost() {
        return request.a.d;
    }

    @Override
    public final String getMethod() {
        return request.b;
    }

    @Override
    public final URL getUrl() {
        return request.a.i();
    }

    public final void setResponse(final r0_2 response) {
        this.response = response;
        // With a null h the sizes keep their earlier values, which start at -1 in RequestState.
        if (this.response.h != null) {
            try {
                m0_2 r = response.h.a;
                long protocolLength = response.h.b.toString().length();
                // start line: 2 separating spaces + CRLF; headers end with an extra CRLF
                this.requestSize = r.b.length() + r.a.i().getFile().length() + protocolLength + 4 + headersLength(r.c.l()) + 2;

                this.responseSize = protocolLength + String.valueOf(response.h.d).length() + response.h.c.length() + 4 + headersLength(response.h.f.l()) + 2;

            } catch (Exception e) {
                if (FeatureFlags.debugLogging) {
                    DebugLogger.logException(STATE_KEY, e.getMessage(), e);
                }
                // -1 is also the starting value, so a failed estimate looks the same as one never
                // made.
                requestSize = -1L;
                responseSize = -1L;
            }
        }
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final Object[] getStateArgs() {
        return new Object[]{request, response, exception};
    }

    /**
     * Example: {"Accept": ["a", "bb"]} gives (1 + 10) + (2 + 10) = 23, because each line adds the
     * name length plus 4. A Content-Length of ["120"] adds its line, 3 + 18 = 21, then the parsed
     * 120, for 141. Only the first value is parsed, and a non-numeric value adds just its line.
     */
    public static long headersLength(final TreeMap map) {
        long l = 0;

        for (Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
            // every value is its own header line: name + ": " + value + CRLF
            long lineOverhead = ((String) e.getKey()).length() + 4;

            for (final String s : (List<String>) e.getValue()) {
                l += s.length() + lineOverhead;
            }

            // the body size is taken from the Content-Length header
            if ("Content-Length".equalsIgnoreCase((String) e.getKey()) && ((List) e.getValue()).size() > 0) {
                try {
                    l += Long.parseLong((String) ((List) e.getValue()).get(0));
                } catch (NumberFormatException nfe) {
                    if (FeatureFlags.debugLogging) {
                        DebugLogger.logException(STATE_KEY, "invalid content length", nfe);
                    }
                }
            }
        }
        return l;
    }

    public final void logHeadersParsed() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("okhttp headers parsed, request: ")
                .append(requestHeaders)
                .append(", response: ")
                .append(responseHeaders);

        String logMessage = buffer.toString();
        DebugLogger.log("dtxEventGeneration", logMessage);
    }
}
