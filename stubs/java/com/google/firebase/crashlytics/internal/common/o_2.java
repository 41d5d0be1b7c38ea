// Stand-in for Firebase Crashlytics' crash handler (firebase is not served here), under the
// obfuscated name app.pipeline.PipelineHandler's send-at-crash continuation uses: it holds the
// controller (e) whose stored reports are sent.
package com.google.firebase.crashlytics.internal.common;

public final class o_2 {
    public final u_2 e = new u_2();
}
