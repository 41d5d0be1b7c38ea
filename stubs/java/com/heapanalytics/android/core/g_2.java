// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// publishing on the SDK's event bus: i() hands an envelope to each subscriber of its topic in turn,
// addressed to that subscriber.
package com.heapanalytics.android.core;

import app.state3.EventEnvelope;

public interface g_2 {
    static void i(EventEnvelope envelope) {
        for (h_2 subscriber : ((f_2) envelope.event).getSubscribers()) {
            envelope.subscriber = subscriber;
            subscriber.a(envelope);
        }
    }
}
