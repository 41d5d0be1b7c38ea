/*
 * Base class for consumers of trip sensor data. Subclasses must handle time, GPS and motion
 * updates, while high-frequency GPS and screen taps are ignored unless overridden. Events are
 * written straight to the shared data store.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

public abstract class TripDataSink {
    public final long startTime;
    protected DataStore store;
    protected String tag;
    protected boolean enabled;

    public abstract void onTime(long j);

    public abstract void onGps(GPS gps);

    public abstract void onMotion(Motion motion);

    public void onHighFreqGps(HighFreqGps gps) {
    }

    public void onPhoneScreenTap(PhoneScreenTap tap) {
    }

    public TripDataSink(DataStore dataStore, long startTime, boolean enabled) {
        this.store = dataStore;
        this.startTime = startTime;
        this.enabled = enabled;
        // The tag starts empty rather than null.
        this.tag = "";
    }

    public final void recordEvent(Event event) {
        // Each event is saved and committed at once, so there is one commit per event.
        this.store.save(event);
        this.store.commit(true);
    }
}
