// Stand-in for the MSAL sign-in library (not served here). It signs in whoever the user types:
// an interactive request signs in its login hint, with no password and no server (a request with
// no hint, where the real library would show its own sign-in page, signs in user@localhost), and
// the account stays signed in for this process until signOut. Tokens are random and expire after
// an hour.
package com.microsoft.identity.client;

import android.content.Context;
import com.microsoft.identity.client.exception.MsalException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PublicClientApplication {
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    private static Account signedIn;

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        listener.onCreated(new SingleAccountApplication());
    }

    static final class Account implements IAccount {
        private final String username;
        private final String id;
        private final Map<String, Object> claims = new HashMap<>();

        Account(String username, Date issued, Date expires) {
            this.username = username;
            this.id = UUID.nameUUIDFromBytes(username.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
            claims.put("sub", id);
            claims.put("iat", issued);
            claims.put("exp", expires);
        }

        @Override public String getId() { return id; }
        @Override public String getUsername() { return username; }
        @Override public String getTenantId() { return "local"; }
        @Override public Map<String, ?> getClaims() { return claims; }
        @Override public String toString() { return "Account(" + username + ")"; }
    }

    static final class Result implements IAuthenticationResult {
        private final IAccount account;
        private final String token = UUID.randomUUID().toString();
        private final Date expiresOn;

        Result(IAccount account, Date expiresOn) {
            this.account = account;
            this.expiresOn = expiresOn;
        }

        @Override public String getAccessToken() { return token; }
        @Override public String getTenantId() { return account.getTenantId(); }
        @Override public Date getExpiresOn() { return expiresOn; }
        @Override public IAccount getAccount() { return account; }
    }

    static final class SingleAccountApplication implements ISingleAccountPublicClientApplication {
        @Override
        public void acquireToken(AcquireTokenParameters parameters) {
            String hint = parameters.loginHint == null ? "" : parameters.loginHint.trim();
            if (hint.isEmpty()) hint = "user@localhost";
            Date now = new Date();
            Date expires = new Date(now.getTime() + TOKEN_LIFETIME_MS);
            synchronized (PublicClientApplication.class) {
                signedIn = new Account(hint, now, expires);
            }
            // The interactive token expires when the sign-in does (the account's "exp" claim).
            parameters.callback.onSuccess(new Result(signedIn, expires));
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
            Account account = signedIn;
            if (account == null) {
                callback.onError(new MsalException("no_current_account", "No account is signed in"));
            } else {
                callback.onSuccess(new Result(account, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS)));
            }
        }

        @Override
        public void getCurrentAccountAsync(CurrentAccountCallback callback) {
            callback.onAccountLoaded(signedIn);
        }

        @Override
        public void signOut(SignOutCallback callback) {
            synchronized (PublicClientApplication.class) {
                signedIn = null;
            }
            callback.onSignOut();
        }

        @Override
        public boolean signOut() {
            synchronized (PublicClientApplication.class) {
                signedIn = null;
            }
            return true;
        }
    }
}
