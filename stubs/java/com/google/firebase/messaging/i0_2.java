// Stand-in for Firebase messaging's pending topic operation (firebase is not served here): the
// source (b) its task completes from.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class i0_2 {
    public final TaskCompletionSource<Object> b = new TaskCompletionSource<>();
}
