/*
 * Holds the suspended state of HybridGeofenceManager.removeGeofencesAsync and resumes it by
 * calling that method again with false and this continuation.
 */
package com.gallevo.sdk.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveGeofencesContinuation extends ContinuationImpl {
    public Object L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final HybridGeofenceManager owner;

    public RemoveGeofencesContinuation(final HybridGeofenceManager owner, final Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of label tells the callee it is resuming, not starting.
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeGeofencesAsync(false, this);
    }
}
