// Stand-in for the MSAL sign-in library (not served here): an interactive sign-in's callback.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
