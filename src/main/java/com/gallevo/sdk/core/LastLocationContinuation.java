/*
 * Holds the suspended state of HybridGeofenceManager.getLastKnownLocation: on resume,
 * invokeSuspend stores the resumed value in result, sets the sign bit of label and calls
 * getLastKnownLocation again with this same object.
 */
package com.gallevo.sdk.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LastLocationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HybridGeofenceManager provider;
    public HybridGeofenceManager cachedProvider;

    public LastLocationContinuation(HybridGeofenceManager hybridGeofenceManager, Continuation continuation) {
        super(continuation);
        this.provider = hybridGeofenceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.provider.getLastKnownLocation(this);
    }
}
