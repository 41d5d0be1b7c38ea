// Stand-in for the MSAL sign-in library (not served here): what an interactive sign-in asks for.
package com.microsoft.identity.client;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcquireTokenParameters {
    final Activity activity;
    final List<Map.Entry<String, String>> queryParameters;
    final AuthenticationCallback callback;
    final String loginHint;
    final List<String> scopes;

    AcquireTokenParameters(Builder b) {
        activity = b.activity;
        queryParameters = b.queryParameters;
        callback = b.callback;
        loginHint = b.loginHint;
        scopes = b.scopes;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public static class Builder {
        private Activity activity;
        private final List<Map.Entry<String, String>> queryParameters = new ArrayList<>();
        private AuthenticationCallback callback;
        private String loginHint;
        private List<String> scopes = new ArrayList<>();

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withAuthorizationQueryStringParameters(List<? extends Map.Entry<String, String>> parameters) {
            queryParameters.addAll(parameters);
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withLoginHint(String loginHint) {
            this.loginHint = loginHint;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
