/*
 * Coroutine scope backed by the geofence manager's context, which the constructor fetches once and
 * getCoroutineContext returns unchanged.
 */
package com.gallevo.sdk.manager;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class GeofenceContextHolder implements CoroutineScope {
    public final CoroutineContext context;

    public GeofenceContextHolder(GeofenceManager geofenceManager) {
        this.context = geofenceManager.getGeofenceContext();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
