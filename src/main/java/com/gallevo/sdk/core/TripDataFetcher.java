/*
 * Fetches stored records of one data type over a time range. Trip and TripSummary requests both
 * return trip summaries built fresh from stored trips. Other types are read straight from the data
 * store, and GPS requests switch to high-frequency GPS records when the config enables them.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import trip.TripState;

public final class TripDataFetcher {
    public TripDataFetcher(DataStore dataStore, SdkConfig config) {
        this.dataStore = dataStore;
        this.settings = config;
    }

    public final List<DataPoint> fetchDataPoints(DataType type, long startTimeMillis, long endTimeMillis, int limit) {
        if (type != DataType.TripSummary && type != DataType.Trip) {
            // Boolean.TRUE.equals treats a null setting as off.
            if (DataType.GPS.equals(type) && Boolean.TRUE.equals(this.settings.misc.enableHighFreqGpsAndroid)) {
                return (List) this.dataStore.getDataPoints(HighFreqGps.class, startTimeMillis, endTimeMillis, limit);
            } else if (DataTypes.toClass(type) != null) {
                return (List) this.dataStore.getDataPoints(DataTypes.toClass(type), startTimeMillis, endTimeMillis, limit);
            } else {
                // A type with no mapped class yields an empty list.
                new IllegalStateException("Unable to fetch data points of unknown type: " + type.name());
                return Collections.emptyList();
            }
        }
        ArrayList arrayList = new ArrayList();
        DataStore dataStore = this.dataStore;
        // The limit applies to the trips read, so at most that many summaries come back.
        Iterator it = dataStore.getDataPoints(Trip.class, startTimeMillis, endTimeMillis, limit).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Trip trip = (Trip)it.next();
            // Iteration stops at the first trip that is not ANALYZED, so only the leading run of
            // analyzed trips, in the store's order, is returned.
            if (trip.state != TripState.ANALYZED) {
                break;
            }
            TripSummary buildTripSummary = NetworkUtils.buildTripSummary(trip, dataStore);
            // Each summary is stamped with the upload summaryOnly flag and the experiment id from
            // the config.
            buildTripSummary.summaryOnly = this.settings.upload.summaryOnly;
            String str = this.settings.experimentId;
            if (str == null) {
                str = null;
            }
            buildTripSummary.experimentId = str;
            arrayList.add(buildTripSummary);
        }
        return arrayList;
    }

    public final DataStore dataStore;
    public final SdkConfig settings;
}
