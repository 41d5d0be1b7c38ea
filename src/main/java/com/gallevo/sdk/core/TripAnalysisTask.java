/*
 * Runs one post-trip job on a Trip when called, chosen by mode. The constructor taking (owner,
 * context, trip, listener) selects mode 1, and the one with the context last selects mode 0. Mode
 * 0 marks the trip ANALYZED, saves it, scores it and stores vehicle-tagging debug data. Mode 1
 * stores that debug data, runs start extrapolation and speed-limit analysis, marks the trip
 * analyzed, removes its post-trip status and updates a timeout keyed by the trip timestamp. Both
 * modes return null.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.support.v4.media.e_2;

import trip.TripState;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.concurrent.Callable;

public final class TripAnalysisTask implements Callable {
    public final int mode;
    public final e_2 owner;
    public final Context context;
    public final Trip trip;
    public final DataStore listener;

    public TripAnalysisTask(e_2 owner, Context context, Trip trip, DataStore listener) {
        this.mode = 1;
        this.owner = owner;
        this.context = context;
        this.trip = trip;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        // Any mode other than 0 takes the default branch; the constructors only ever set 0 or 1.
        switch (this.mode) {
            case 0:
                Trip trip = this.trip;
                // The state is set before updateTrip, so the stored record already shows ANALYZED
                // when scoring runs.
                trip.state = TripState.ANALYZED;
                this.listener.updateTrip(trip);
                NetworkUtils.scoreTrip(this.context, trip, this.listener);
                NetworkUtils.saveVehicleTaggingDebugData(this.context, this.trip, (SdkPreferences) this.owner.f, this.listener);
                return null;
            default:
                e_2 postTripAnalyzer = this.owner;
                Trip trip2 = this.trip;
                DataStore listener = this.listener;
                NetworkUtils.saveVehicleTaggingDebugData(this.context, trip2, (SdkPreferences) postTripAnalyzer.f, listener);
                postTripAnalyzer.runTripStartExtrapolation(trip2, listener);
                postTripAnalyzer.analyzeWithSpeedLimits(null, listener, trip2);
                e_2.markTripAnalyzed(postTripAnalyzer, listener, trip2);
                e_2.removePostTripStatus(postTripAnalyzer, trip2.timestamp);
                ((TripEngineFactory) postTripAnalyzer.h).updateTimeout(trip2.timestamp);
                return null;
        }
    }

    public TripAnalysisTask(e_2 postTripAnalyzer, Trip trip, DataStore dataStore, Context context) {
        this.mode = 0;
        this.owner = postTripAnalyzer;
        this.trip = trip;
        this.listener = dataStore;
        this.context = context;
    }
}
