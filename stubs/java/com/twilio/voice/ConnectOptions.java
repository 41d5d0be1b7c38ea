// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectOptions {
    final String accessToken;
    final Map<String, String> params;
    final List<AudioCodec> audioCodecs;
    final IceOptions iceOptions;

    private ConnectOptions(Builder b) {
        accessToken = b.accessToken;
        params = b.params;
        audioCodecs = b.audioCodecs;
        iceOptions = b.iceOptions;
    }

    public static class Builder {
        private final String accessToken;
        private Map<String, String> params = new HashMap<>();
        private List<AudioCodec> audioCodecs = new ArrayList<>();
        private IceOptions iceOptions;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder preferAudioCodecs(List<AudioCodec> codecs) {
            this.audioCodecs = codecs;
            return this;
        }

        public Builder iceOptions(IceOptions iceOptions) {
            this.iceOptions = iceOptions;
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
