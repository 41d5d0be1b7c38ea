/*
 * Gathers an HTTP request's method, endpoint, headers, parameters and body in public mutable
 * fields, then passes itself to RequestHolder. The constructor adds the OS and SDK headers,
 * addParam routes each parameter by method, and build appends the app token header when
 * tokenProvider returns a token.
 */
package app.network6;

import android.os.Build;

import com.google.firebase.messaging.w_2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import providers.DefaultTokenProvider;

public final class RequestBuilder {
    public ArrayList bodyParams;
    public String contentType;
    public String endpoint;
    public w_2 payload;
    public JSONObject jsonBody;
    public File file;
    public ArrayList queryParams;
    public boolean isEnabled = true;
    public int retryCount = -1;
    public ArrayList headers;
    public boolean isCompressed = false;
    public boolean isMultipart;
    public String method;
    public TokenProvider tokenProvider = new DefaultTokenProvider(this, 1);
    public RequestBuilder() {
        this.addHeader(new Header("IBG-OS", "android"));
        this.addHeader(new Header("IBG-OS-VERSION", Build.VERSION.RELEASE));
        this.addHeader(new Header("IBG-SDK-VERSION", "13.1.0"));
    }
    /**
     * headers is created on first use and keeps duplicates in insertion order.
     */
    public final void addHeader(Header header) {
        if (this.headers == null)
            this.headers = new ArrayList();
        this.headers.add(header);
    }
    // GET and DELETE parameters go into the query; other methods send them in the body.
    public final void addParam(Header param) {
        // Set method before calling this: while method is null the parameter is not kept anywhere.
        if (this.method != null) {
            if (!this.method.equals("GET") && !this.method.equals("DELETE")) {
                if (this.bodyParams == null)
                    this.bodyParams = new ArrayList();
                this.bodyParams.add(param);
            } else {
                if (this.queryParams == null)
                    this.queryParams = new ArrayList();
                this.queryParams.add(param);
            }
        }
    }
    public final RequestHolder build() {
        // The token is fetched at build time, and each call to build appends another token header
        // to the same list.
        String token = this.tokenProvider.getAppToken();
        if (token != null)
            this.addHeader(new Header("IBG-APP-TOKEN", token));
        return new RequestHolder(this);
    }
}
