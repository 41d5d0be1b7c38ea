/*
 * Collects high-frequency GPS points for one trip. While the collector is active, each point goes
 * to the ManagedTripProcessor if one is set, or else into gpsBuffer. Each point is also mapped to
 * a GisGrid cell, and every new cell is loaded once with a TransitGridCallback. stopWithTimeout
 * ends the trip with DriveTimeout, records whether the processor was calibrated, and clears the
 * state, after which onGps ignores further points.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.cpp.JDataSource;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.manager.ManagedTripProcessor;

import java.util.ArrayList;

public final class HighFreqGpsCollector {
   public boolean active;
   public boolean finished;
   public final ArrayList pendingPoints = new ArrayList();
   public final Context context;
   public final ExecutorHolder wakeLockHolder;
   public final DataStore tripStore;
   public ManagedTripProcessor manager;
   public final long startTime;
   public final DatapointWindow gpsBuffer;

   public HighFreqGpsCollector(DataStore tripStore, ExecutorHolder wakeLockHolder, long startTime, Context context) {
      // Buffer for points that arrive while no manager is set, created with a size of 120 for
      // HighFreqGps.
      this.gpsBuffer = new DatapointWindow(120, HighFreqGps.class);
      this.tripStore = tripStore;
      this.context = context;
      this.active = true;
      this.wakeLockHolder = wakeLockHolder;
      this.startTime = startTime;
   }

   /** Hands a point straight to the transit processor, when one exists. */
   public final void handleGps(HighFreqGps gps) {
      if (this.manager != null) {
         this.manager.processHighFreqGps(gps);
      }
   }

   public final void onGps(HighFreqGps gps) {
      if(this.active) {
         if(this.manager != null) {
            this.manager.processHighFreqGps(gps);
         } else {
            this.gpsBuffer.add(gps);
         }

         GisGrid grid = new GisGrid(gps);
         ArrayList points = this.pendingPoints;
         // contains relies on GisGrid's equals, so a cell already pending is not loaded again
         // until stopWithTimeout clears the list.
         if(!points.contains(grid)) {
            points.add(grid);
            // The SDK key from the stored configuration is passed along with the trip store handle
            // to the grid load.
            String id = SdkPreferences.getInstance(this.context).getGallevoConfiguration().sdkKey;
            grid.load(this.context, this.tripStore.getHandle(), this.wakeLockHolder, id, new TransitGridCallback(this, grid, gps));
         }
      }

   }

   public final void stopWithTimeout(HighFreqGps hfg) {
      if(this.manager != null) {
         // The trip is ended before isCalibrated and stop are read. finished changes only when a
         // manager exists.
         this.manager.endTrip(SystemClockHolder.now(), hfg, TripEndReason.DriveTimeout);
         this.finished = this.manager.isCalibrated();
         this.manager.stop();
      }

      this.manager = null;
      // Clearing active makes onGps a no-op from here on.
      this.active = false;
      this.dataSource = null;
      this.pendingPoints.clear();
   }

   public JDataSource dataSource;
}
