// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

public class OpusCodec extends AudioCodec {
    public OpusCodec() {
        super("opus");
    }
}
