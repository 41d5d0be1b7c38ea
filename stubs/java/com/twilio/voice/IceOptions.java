// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

import java.util.HashSet;
import java.util.Set;

public class IceOptions {
    final Set<IceServer> iceServers;

    private IceOptions(Set<IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public static class Builder {
        private Set<IceServer> iceServers = new HashSet<>();

        public Builder iceServers(Set<IceServer> iceServers) {
            this.iceServers = iceServers;
            return this;
        }

        public IceOptions build() {
            return new IceOptions(iceServers);
        }
    }
}
