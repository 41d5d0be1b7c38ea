/*
 * Collects the attributes of one HTTP request span and writes them as flat keys into a JSONObject.
 * The full constructor sets every field except traceContext, which it clears. The no-argument
 * constructor sets status -1 and source "auto" and leaves the rest null. writeTo reads the fields
 * in a fixed order: method, protocol, status, reason phrase, error, response headers, request
 * headers, then the trace and span ids taken from an AnnouncementValidator.
 */
package app.telemetry;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpSpanAttributes {
    public final String source;
    /**
     * Zero or below counts as no status, and -1 is the default.
     */
    public int statusCode;
    public String operation = null;
    public String protocolName = null;
    public String reasonPhrase = null;
    public String method = null;
    /**
     * Stored as Serializable but cast to Throwable when written, so anything put here must be a
     * Throwable.
     */
    public Serializable error = null;
    /**
     * Must be a Map from header name to a list of values, or null, since writeTo casts it.
     */
    public Object requestHeaders = null;
    public Object responseHeaders = null;
    /**
     * Must be an AnnouncementValidator or null; its two ids become trace.id and span.id.
     */
    public Object traceContext = null;

    public final void writeTo(JSONObject jSONObject) throws JSONException {
        // A null method leaves the key out, because JSONObject.put with a null value removes the
        // name.
        jSONObject.put("http.request.method", this.method);
        // protocolName must be non-null here. Any name starting with "http", such as "https", is
        // reported as plain "http".
        if (this.protocolName.startsWith("http")) {
            jSONObject.put("network.protocol.name", "http");
        } else {
            jSONObject.put("network.protocol.name", this.protocolName);
        }
        if (this.statusCode > 0) {
            jSONObject.put("http.response.status_code", this.statusCode);
        }
        int i = this.statusCode;
        // Statuses 400 to 599 inclusive set both error flags, so 404 sets them and 399 does not.
        if (i >= 400 && i <= 599) {
            jSONObject.put("has_error", true);
            jSONObject.put("has_failed_request", true);
        }
        String str = this.reasonPhrase;
        if (str != null && !str.isEmpty()) {
            jSONObject.put("http.response.reason_phrase", this.reasonPhrase);
        }
        // A non-null error adds its stack trace, class name and message and also sets both error
        // flags. A request can therefore be flagged by status, by exception or by both.
        if ((Throwable) this.error != null) {
            jSONObject.put("has_exception", true);
            StringWriter stringWriter = new StringWriter();
            ((Throwable) this.error).printStackTrace(new PrintWriter(stringWriter));
            jSONObject.put("exception.stack_trace", stringWriter.toString());
            jSONObject.put("exception.type", ((Throwable) this.error).getClass().getName());
            jSONObject.put("exception.message", ((Throwable) this.error).getMessage());
            jSONObject.put("has_error", true);
            jSONObject.put("has_failed_request", true);
        }
        Map<String, List<String>> map = (Map) this.responseHeaders;
        if (map != null) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key != null) {
                    List<String> value = entry.getValue();
                    // Header names are lower-cased and their values joined with a comma and a
                    // space. For example, Content-Type with [a, b] becomes
                    // http.response.header.content-type = "a, b", and an empty list writes an
                    // empty string. Null names are skipped, while value lists must be non-null.
                    String string = "http.response.header." + key.toLowerCase();
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = value.iterator();
                    if (it.hasNext()) {
                        while (true) {
                            sb.append(it.next());
                            if (!it.hasNext()) {
                                break;
                            }
                            sb.append(", ");
                        }
                    }
                    jSONObject.put(string, sb.toString());
                }
            }
        }
        // Request headers follow the same rules under the http.request.header. prefix.
        Map<String, List<String>> map2 = (Map) this.requestHeaders;
        if (map2 != null) {
            for (Map.Entry<String, List<String>> entry2 : map2.entrySet()) {
                String key2 = entry2.getKey();
                if (key2 != null) {
                    List<String> value2 = entry2.getValue();
                    String string2 = "http.request.header." + key2.toLowerCase();
                    StringBuilder sb2 = new StringBuilder();
                    Iterator<String> it2 = value2.iterator();
                    if (it2.hasNext()) {
                        while (true) {
                            sb2.append(it2.next());
                            if (!it2.hasNext()) {
                                break;
                            }
                            sb2.append(", ");
                        }
                    }
                    jSONObject.put(string2, sb2.toString());
                }
            }
        }
        AnnouncementValidator announcementValidator = (AnnouncementValidator) this.traceContext;
        if (announcementValidator != null) {
            jSONObject.put("trace.id", announcementValidator.traceId);
            jSONObject.put("span.id", ((AnnouncementValidator) this.traceContext).spanId);
        }
    }

    /**
     * Status -1 keeps writeTo from emitting a status code or any status-based error flags.
     */
    public HttpSpanAttributes() {
        this.statusCode = -1;
        this.source = "auto";
    }

    /**
     * The arguments go, in order, to operation, protocol, reason phrase, source, method, error,
     * request headers, status code and response headers.
     */
    public HttpSpanAttributes(String str, String str2, String str3, String str4, String str5, Throwable str6, Map<String, List<String>> str7, int i, Map<String, List<String>> str8) {
        this.operation = str;
        this.protocolName = str2;
        this.reasonPhrase = str3;
        this.source = str4;
        this.method = str5;
        this.error = str6;
        this.requestHeaders = str7;
        this.statusCode = i;
        this.responseHeaders = str8;
        this.traceContext = null;
    }
}
