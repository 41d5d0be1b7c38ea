// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

import io.ably.lib.rest.Auth;
import io.ably.lib.util.Log;

public class ClientOptions {
    public String environment;
    public String[] fallbackHosts;
    public Auth.TokenCallback authCallback;
    public boolean echoMessages = true;
    public int logLevel;
    public Log.LogHandler logHandler;
    public String clientId;
}
