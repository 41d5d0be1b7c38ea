// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// one upload: the message sent (b) and the callback told how it went.
package com.heapanalytics.android.core;

import com.google.protobuf.MessageLite;
import com.heapanalytics.__shaded__.com.google.protobuf.b_2;

import java.io.IOException;
import java.net.URL;

public final class l_2 {
    public final MessageLite b;
    public final k_2 callback;
    public final Object extra;

    public l_2(MessageLite message, k_2 callback, Object extra) {
        this.b = message;
        this.callback = callback;
        this.extra = extra;
    }

    /** The answer: the status (-1 when none came), the URL, the body read and the I/O failure. */
    public void a(int statusCode, URL url, byte[] body, IOException e) {
        callback.n(statusCode, url, body == null ? null : new b_2(body), e);
    }
}
