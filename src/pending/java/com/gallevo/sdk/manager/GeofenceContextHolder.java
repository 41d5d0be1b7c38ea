package com.gallevo.sdk.manager;

import kotlin.coroutines.CoroutineContext;

import w60.b0_2;
import w60.r1_2;

/**
 * Holds a coroutine context built once, at construction, from the manager's scope, dispatcher and
 * exception handler.
 */
public final class GeofenceContextHolder implements b0_2 {
    public final CoroutineContext context;

    public GeofenceContextHolder(GeofenceManager geofenceManager) {
        this.context = ((r1_2) GeofenceManager.access$getScope(geofenceManager)).g(GeofenceManager.access$getDispatcher(geofenceManager)).g(geofenceManager.getExceptionHandler());
    }

    @Override
    public final CoroutineContext U() {
        return this.context;
    }
}
