// Stand-in for Firebase messaging (firebase is not served here): without Play
// services there is no token and no background sync; g answers whether auto-init is on (off).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final AutoInit g = new AutoInit();

    public static final class AutoInit {
        public boolean d() {
            return false;
        }
    }

    /** Schedules a background sync after delay ms: nothing to sync without Play services. */
    public static void b(long delay, Object syncTask) {
    }
}
