// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// a subscriber of the SDK's event bus.
package com.heapanalytics.android.core;

import app.state3.EventEnvelope;

public interface h_2 {
    void a(EventEnvelope envelope);
}
