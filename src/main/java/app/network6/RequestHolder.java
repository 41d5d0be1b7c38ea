package app.network6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A built SDK request: what a RequestBuilder held when build() ran. */
public final class RequestHolder {
    public final String endpoint;
    public final String method;
    public final List<Header> headers;
    public final List<Header> queryParams;
    public final List<Header> bodyParams;
    public final JSONObject jsonBody;

    @SuppressWarnings("unchecked")
    public RequestHolder(RequestBuilder builder) {
        // Some requests name their path as contentType (the surveys and announcements fetches).
        endpoint = builder.endpoint != null ? builder.endpoint : builder.contentType;
        method = builder.method;
        headers = builder.headers == null ? Collections.emptyList() : new ArrayList<>(builder.headers);
        queryParams = builder.queryParams == null ? Collections.emptyList() : new ArrayList<>(builder.queryParams);
        bodyParams = builder.bodyParams == null ? Collections.emptyList() : new ArrayList<>(builder.bodyParams);
        jsonBody = builder.jsonBody;
    }

    /** The request body: the JSON body given, with the body parameters put into it. */
    public JSONObject body() throws JSONException {
        JSONObject body = jsonBody != null ? new JSONObject(jsonBody.toString()) : new JSONObject();
        for (Header param : bodyParams) {
            body.put(param.name, param.value);
        }
        return body;
    }
}
