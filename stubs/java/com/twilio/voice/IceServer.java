// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

public class IceServer {
    public final String url;
    public final String username;
    public final String password;

    public IceServer(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
    }
}
