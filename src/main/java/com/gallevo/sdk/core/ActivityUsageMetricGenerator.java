/*
 * Builds a JSON metric that splits recognized-activity records from the last 24 hours into those
 * inside a trip window and those outside. The store is queried once for all activities in the day,
 * once for trips in the day, and then once per trip for activities between that trip's start and
 * end. start and handleIntent do nothing, so all work happens when toJson is called.
 */
package com.gallevo.sdk.core;

import android.content.Intent;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityUsageMetricGenerator extends DetectorBase {

    private static final List<String> METRIC_NAMES = Collections.singletonList("recognized_activity_usage");
    private DataStore store;

    public ActivityUsageMetricGenerator(final DataStore store) {
        this.store = store;
    }

    @Override
    public void start() {
    }

    @Override
    public JSONObject toJson() {
        long now = SystemClockHolder.now();

        // A limit of -1 is passed to every query in this method.
        final Collection<RecognizedActivity> allActivityLast24Hours = store.queryBetween(RecognizedActivity.class, now - TimeUnit.DAYS.toMillis(1), now, -1);
        final int activityCount = allActivityLast24Hours.size();

        int inTripCount = 0;
        Collection<Trip> allTripLast24Hours = store.queryBetween(Trip.class, now - TimeUnit.DAYS.toMillis(1), now, -1);
        for (Trip t : allTripLast24Hours) {
            // Each trip's window runs from timestamp to timestampEnd. The per-trip counts are
            // summed, so an activity that lies in two overlapping trip windows is counted twice.
            Collection<RecognizedActivity> inTripActivityLast24Hours = store.queryBetween(RecognizedActivity.class, t.timestamp, t.timestampEnd, -1);
            inTripCount += inTripActivityLast24Hours.size();
        }

        try {
            JSONObject toBePut = new JSONObject();
            toBePut.put("InTripNumPoints", inTripCount);
            // Out-of-trip is derived rather than queried. For example, 10 activities in the day
            // and two trips holding 3 and 4 give InTripNumPoints 7 and OutOfTripNumPoints 3.
            toBePut.put("OutOfTripNumPoints", activityCount - inTripCount);
            return toBePut;
        } catch (JSONException e) {
            SdkUtils.logDebug("ActivityUsageMetricGenerator", "finalizeMetric", "Error creating Recognized Activity Usage Metric in finalize: %s", e.getMessage());
        }
        // Null is reached only when building the JSON throws.
        return null;
    }

    @Override
    public final List<String> getEvents() {
        return METRIC_NAMES;
    }

    @Override
    public void handleIntent(final Intent intent) {
    }

    @Override
    public ResourceUsageType getDetectorState() {
        return ResourceUsageType.RecognizedActivityUsage;
    }
}
