// Stand-in for the MSAL sign-in library (not served here): the outcome of a token request.
package com.microsoft.identity.client;

import java.util.Date;

public interface IAuthenticationResult {
    String getAccessToken();

    String getTenantId();

    Date getExpiresOn();

    IAccount getAccount();
}
