// Stand-in for the MSAL sign-in library (not served here): a signed-in account.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    String getId();

    String getUsername();

    String getTenantId();

    /** The id token's claims: sub (String), iat and exp (Date). */
    Map<String, ?> getClaims();
}
