/*
 * Kotlin continuation for HybridGeofenceManager.addGeofence that holds the suspended call's state;
 * invokeSuspend stores the result it resumes with in result2, sets the top bit of labelBits and
 * calls addGeofence again with itself so the call can carry on.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.manager.GeofenceTransitionType;

public final class AddGeofenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public Object result2;
    public int labelBits;
    public final HybridGeofenceManager manager;
    public GeofenceTransitionType t;
    public GPS gps;

    public AddGeofenceContinuation(HybridGeofenceManager manager, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        this.labelBits |= -2147483648;
        return this.manager.addGeofence(null, null, 0, this);
    }

}
