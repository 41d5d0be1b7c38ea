// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
// authorize() asks the app's token callback for a token and keeps it.
package io.ably.lib.rest;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;

public class Auth {
    public static class TokenParams {
        public String clientId;
        public long ttl;
    }

    public static class AuthOptions {}

    public static class TokenDetails {
        public String token;
        public long expires;
        public long issued;
        public String capability;
        public String clientId;

        public TokenDetails() {}

        public TokenDetails(String token) {
            this.token = token;
        }
    }

    public interface TokenCallback {
        Object getTokenRequest(TokenParams params) throws AblyException;
    }

    private final TokenCallback callback;
    private TokenDetails tokenDetails;

    public Auth(TokenCallback callback) {
        this.callback = callback;
    }

    public TokenDetails authorize(TokenParams params, AuthOptions options) throws AblyException {
        if (callback == null) return tokenDetails;
        Object result = callback.getTokenRequest(params == null ? new TokenParams() : params);
        if (result instanceof TokenDetails) tokenDetails = (TokenDetails) result;
        else if (result instanceof String) tokenDetails = new TokenDetails((String) result);
        else throw AblyException.fromErrorInfo(new ErrorInfo("No token from the auth callback", 401, 40170));
        return tokenDetails;
    }

    public TokenDetails getTokenDetails() {
        return tokenDetails;
    }
}
