/*
 * Mutable holder that pairs a GpsSpan with an AccelerationVector; both fields start as null.
 */
package com.gallevo.sdk.core;

public final class ConfigBundle {
   public GpsSpan primaryConfig;
   public AccelerationVector secondaryConfig;
}
