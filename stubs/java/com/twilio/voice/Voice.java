// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

import android.content.Context;

public final class Voice {
    private static boolean insights;

    private Voice() {}

    public static void enableInsights(boolean enable) {
        insights = enable;
    }

    public static Call connect(Context context, ConnectOptions options, Call.Listener listener) {
        Call call = new Call(options, listener);
        call.start();
        return call;
    }
}
