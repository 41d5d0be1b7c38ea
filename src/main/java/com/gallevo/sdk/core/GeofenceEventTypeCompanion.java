package com.gallevo.sdk.core;

/**
 * The companion instance of {@link GeofenceEventType}; it holds no members.
 */
public final class GeofenceEventTypeCompanion {
}
