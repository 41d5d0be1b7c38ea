package com.gallevo.sdk.core;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

import java.util.List;

/**
 * NOTE: This class is not thread safe.
 */
public final class PhoneScreenTapDetector extends SensorStreamMerger {
   public PhoneScreenTapDetector(DataStore dataStore, long tripId, boolean differentialSharingEnabled) {
      super(dataStore, tripId, differentialSharingEnabled);
   }

   public static class Parameters {
      /**
       * Minimum duration of a tap span for an event to be reported.
       */
      final static long COALESCE_TIME_IN_MILLIS = 3 * 1000;

      /**
       * A tap span ends once no new tap arrives within this time.
       */
      final static long TAP_STALE_TIME_IN_MILLIS = 10 * 1000;

      /**
       * A tap span ends once the vehicle has been slow for this long.
       */
      final static long TAP_SLOW_STALE_TIME_IN_MILLIS = 3 * 5 * 1000;

      /**
       * Speeds below this count as slow.
       */
      final static double SLOW_SPEED = 5.0;
   }

   private static final String NAME = "sdk_phone_tap_v2";

   /**
    * -1 means no GPS has been seen yet. It counts as slow, so taps before the first fix are
    * ignored.
    */
   private double lastSpeed = -1.0;
   private Long lastTapTime;
   private Long tapStartTime;
   private Long lastSlowTime;    // null unless speed is below SLOW_SPEED
   // We need to remember the gps from the tap because we won't know if we move
   // fast enough to count the tap until after the fact.
   private GPS lastGps;
   // Start and end GPS of the current span.
   private GpsSpan snapshot = new GpsSpan();


   /**
    * Helper to determine if tap detection is okay on this device automatically.
    * @param context Context.
    */
   public static boolean isSupportedOnDevice(Context context) {
      String apiHelperTag = AndroidApiHelper.TAG;
      // Without overlay permission, tap detection reports unsupported.
      if (!Settings.canDrawOverlays(context)) {
         SdkUtils.logDebug("PhoneScreenTapDetector", "isSupportedOnDevice",
                 "No permission to draw overlay on device above API 22");
         return false;
      }
      return true;
   }

   /**
    * A span ends when the last tap is more than 10 s old, or the vehicle has been slow for more
    * than 15 s. Example: last tap at 0 and a fix at 10001 ms ends the span.
    */
   private boolean shouldFinishTap(long timestamp) {
      if (lastTapTime == null) {
         return false;
      }
      if (timestamp - lastTapTime > Parameters.TAP_STALE_TIME_IN_MILLIS) {
         return true;
      }
      if (lastSlowTime != null && timestamp - lastSlowTime > Parameters.TAP_SLOW_STALE_TIME_IN_MILLIS) {
         return true;
      }
      return false;
   }

   private void finishTap(long endTimestamp) {
      // If the vehicle was slow, the span ends no later than the moment it slowed, so stopped time
      // is excluded.
      if (lastSlowTime != null) {
         // We were stopped so finish the tap here.
         endTimestamp = Math.min(lastSlowTime, endTimestamp);
      }
      // Spans shorter than 3 s produce no event, but the state below is still reset. Example: taps
      // from 1000 to 3500 ms give 2500 ms, which is dropped.
      if (endTimestamp - tapStartTime >= Parameters.COALESCE_TIME_IN_MILLIS) {
         // A span can only open after a GPS fix has set lastSpeed, so both locations are set by
         // this point.
         recordEvent(new Event.Builder(EventType.PhoneTap, NAME, tapStartTime, this.enabled)
               .setTimestampEnd(endTimestamp)
               .setStartLocation(snapshot.startGps.latitude, snapshot.startGps.longitude)
               .setEndLocation(lastGps.latitude, lastGps.longitude)
               .build());
      }
      // lastSpeed is kept, so the next tap can open a new span at once.
      tapStartTime = null;
      lastTapTime = null;
      lastSlowTime = null;
      // Advance the timestamp -- don't include the driving between taps as part of a tap.
      snapshot.startTime = snapshot.endGps.timestamp;
      snapshot.startGps = snapshot.endGps;
   }

   @Override
   public final void emitMotion(@NonNull Motion motion) {
      // Motion only closes spans and never opens one. The end time is the last tap, not the motion
      // time.
      if (tapStartTime != null && shouldFinishTap(motion.timestamp)) {
         finishTap(lastTapTime);
      }
   }

   @Override
   public final void emitGps(@NonNull GPS gps) {
      // While no span is open, the start keeps following the latest fix, so a span starts from the
      // fix just before its first tap.
      if (tapStartTime == null) {
         snapshot.startTime = gps.timestamp;
         snapshot.startGps = gps;
      }
      if (tapStartTime != null) {
         // Slow time is tracked only while a span is open and is kept from the first slow fix. Any
         // fix at SLOW_SPEED or above clears it.
         if (gps.estimatedSpeed < Parameters.SLOW_SPEED) {
            if (lastSlowTime == null) {
               lastSlowTime = gps.timestamp;
            }
         } else {
            lastSlowTime = null;
         }
         if (shouldFinishTap(gps.timestamp)) {
            finishTap(lastTapTime);
         }
      }
      lastSpeed = gps.estimatedSpeed;
      snapshot.endTime = gps.timestamp;
      snapshot.endGps = gps;
   }

   @Override
   public final void emitTap(@NonNull PhoneScreenTap tap) {
      if (tapStartTime != null && shouldFinishTap(tap.timestamp)) {
         finishTap(lastTapTime);
      }

      // Only start or extend a tap while moving or within a tracked slow period.
      if (lastSpeed < Parameters.SLOW_SPEED && lastSlowTime == null) {
         return;
      }
      if (tapStartTime == null) {
         tapStartTime = tap.timestamp;
      }
      lastTapTime = tap.timestamp;
      // Records the position at this tap as the span's end location.
      lastGps = snapshot.endGps;
   }

   @Override
   public final void onWatermark(long watermark) {
      // Closes an open span that started at or before the watermark. The end is capped at the last
      // tap.
      if (tapStartTime != null && watermark >= tapStartTime) {
         if (watermark > lastTapTime) {
            watermark = lastTapTime;
         }
         finishTap(watermark);
      }
   }

  /**
   * Enabled only when the default detector list contains this detector's NAME.
   */
  public static boolean isEnabled(Context context, SdkConfig sdkConfig) {
    List<EnabledEventDetector> enabledEventDetectors =
           SdkUtils2.getDefaultDetectors(context, sdkConfig);
    for (EnabledEventDetector e : enabledEventDetectors) {
      if (NAME.equals(e.eventDetectorId)) {
       return true;
      }
    }
    return false;
  }
}
