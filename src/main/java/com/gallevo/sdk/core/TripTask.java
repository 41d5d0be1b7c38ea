/*
 * Runs one deferred trip action, selected by kind, when invoked as a Callable. The first
 * constructor takes an e_2 target, and kinds 0 to 3 call into it with the DataStore and trip. The
 * second constructor fixes kind at 4 and stores a TripClassificationResult. call always returns
 * null.
 */
package com.gallevo.sdk.core;

import android.support.v4.media.e_2;

import com.gallevo.sdk.data.Trip;

import java.util.concurrent.Callable;

/**
 * Class representing a TripTask For analysis
 */
public final class TripTask implements Callable {

    public final int kind;
    public final Trip trip;
    public final Object target;
    public final DataStore handler;

    /**
     * Any kind other than 0 to 3 reaches the default branch, which casts the target to
     * TripClassificationResult and fails with ClassCastException for an e_2.
     */
    public TripTask(e_2 target, DataStore handler, Trip trip, int kind) {
        this.kind = kind;
        this.target = target;
        this.handler = handler;
        this.trip = trip;
    }

    public TripTask(Trip trip, TripClassificationResult tripClassificationResult, DataStore handler) {
        this.kind = 4;
        this.trip = trip;
        this.target = tripClassificationResult;
        this.handler = handler;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        DataStore handler = this.handler;
        Trip trip = this.trip;
        Object target = this.target;
        switch(kind) {
            // Marks the trip analyzed, then drops its post-trip status, then updates the timeout;
            // the last two steps use trip.timestamp.
            case 0:
                {
                    e_2 target0Class = (e_2) target;
                    e_2.markTripAnalyzed(target0Class, handler, trip);
                    e_2.removePostTripStatus(target0Class, trip.timestamp);
                    ((TripEngineFactory) target0Class.tripEngineFactory).updateTimeout(trip.timestamp);

                    break;
                }
            case 1:
                {
                    e_2 target1Class = (e_2) target;
                    target1Class.runPostTripAnalysis(handler, trip, null, false);

                    break;
                }
            case 2:
                {
                    e_2 target2Class = (e_2) target;
                    target2Class.analyzeWithSpeedLimits(null, handler, trip);

                    break;
                }
            case 3:
                {
                    e_2 target3Class = (e_2) target;
                    target3Class.runPostTripAnalysis(handler, trip, null, false);

                    break;
                }
            // Reached by kind 4: stores the classification verdict on tripTypeV2 and persists the
            // trip through updateTrip.
            default:
                {
                    TripClassificationResult classificationResult = (TripClassificationResult) target;
                    trip.tripTypeV2 = classificationResult.getVerdict();
                    handler.updateTrip(trip);
                    break;
                }
        }

        return null;
    }

}
