/*
 * Handles the outcome of a grid load for the high-frequency GPS collector. If content arrived,
 * transit is active and the update carries a grid blob, it makes sure a trip processor exists,
 * resets it, feeds it the grid bytes and replays the GPS points buffered while waiting. If content
 * arrived but those conditions fail, it processes only the triggering point and empties the
 * buffer. If the load had no content, the grid update is just removed from the pending set.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cpp.JDataSource;
import com.gallevo.sdk.data.HighFreqGps;

import java.util.List;

final class TransitGridCallback implements GridLoadCallback {
    final HighFreqGpsCollector transitDetector;
    final GisGrid gisUpdate;
    final HighFreqGps highFreqGps;

    public TransitGridCallback(HighFreqGpsCollector transitDetector, GisGrid gisUpdate, HighFreqGps lastHighFreqGps) {
        this.transitDetector = transitDetector;
        this.gisUpdate = gisUpdate;
        this.highFreqGps = lastHighFreqGps;
    }

    @Override
    public final void onResult(boolean hadContent) {
        if (hadContent) {
            HighFreqGpsCollector detector = this.transitDetector;
            DatapointWindow buffer = detector.gpsBuffer;
            // Both conditions must hold: the collector must be active, and the update must carry
            // grid bytes to feed.
            if (detector.active && this.gisUpdate.blob != null) {
                // Lazily create the native transit detector on the first grid
                if (detector.manager == null) {
                    // The processor is built once and reused for later grids. Its data source
                    // wraps the same trip store, and the trip starts at the collector's start
                    // time.
                    DataStore store = detector.tripStore;
                    detector.dataSource = new JDataSource(store);
                    detector.manager = com.gallevo.sdk.manager.ManagedTripProcessor.createTripProcessor(store, detector.wakeLockHolder, detector.context);
                    detector.manager.evaluateSource(detector.dataSource);
                    detector.manager.startTrip(detector.startTime, DriveStartSource.Auto, null, false, false, false);
                    SdkUtils.logDebug("TransitDetector", "onGridFetch", "Transit detector started");
                }
                // Each grid is fed into a processor that has just been reset.
                detector.manager.reset();
                detector.manager.feedBytes(this.gisUpdate.blob);
                SdkUtils.logDebug("TransitDetector", "onGridFetch", "Gis data added to transit detector");
                List list;
                // Copying and clearing under the buffer's lock means points added by other threads
                // are neither lost nor replayed twice. Processing then runs outside the lock.
                synchronized (buffer) {
                    list = collections.CollectionUtils.toList(buffer.items);
                    buffer.items.clear();
                }
                for (HighFreqGps gps : (List<HighFreqGps>) list) {
                    detector.manager.processHighFreqGps(gps);
                }
            } else {
                SdkUtils.logDebug("TransitDetector", "onGridFetch",
                        "Either transit is disabled or Gis data not added to transit detector");
                // Only the point that triggered the load is handled; the buffered points are
                // discarded.
                detector.handleGps(this.highFreqGps);
                synchronized (buffer) {
                    buffer.items.clear();
                }
            }
        } else {
            this.transitDetector.pendingPoints.remove(this.gisUpdate);
        }
    }
}
