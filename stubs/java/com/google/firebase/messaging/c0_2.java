// Stand-in for Firebase messaging's topic sync task (firebase is not served here): whether a sync is
// scheduled (h), the token store (i) and the call that schedules the next sync (e). Without Play
// services there is no token, so nothing is ever scheduled.
package com.google.firebase.messaging;

public class c0_2 {
    public boolean h;
    public final TokenStore i = new TokenStore();

    public synchronized void e(long delaySeconds) {
        h = true;
        FirebaseMessaging.b(delaySeconds, this);
    }

    public static final class TokenStore {
        /** The stored token: none without Play services. */
        public String a() {
            return null;
        }
    }
}
