/*
 * Geofence transition kinds, each carrying an int code read through getValue: ENTRY is 1, EXIT is
 * 2 and DWELL is 4.
 */
package com.gallevo.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum GeofenceEventType {
   EXIT(2),
   ENTRY(1),
   DWELL(4);
   @NotNull
   public static final GeofenceEventTypeCompanion Companion = new GeofenceEventTypeCompanion();
   private final int value;

   private GeofenceEventType(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
