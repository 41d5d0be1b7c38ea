/*
 * Builds a native CEvent from an SDK Event by allocating a native object and copying each field
 * across through its setters.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.Event;

public final class NativeEventWrapper extends CEvent {
    public NativeEventWrapper(Event event) {
        super(cdetectorlibJNI.new_sd54a3d9__SWIG_0(), true);
        this.setTimestamp(event.timestamp);
        this.setTimestampEnd(event.timestampEnd);
        // Data is copied only when present, so a null never reaches the native setter.
        if (event.data != null) {
            this.setData(event.data);
        }

        this.setEventDetectorId(event.eventDetectorId);
        NativeEventType eventType = EventManagerUtil.toNativeEventType(event.eventType);
        // An event type with no native counterpart is sent as Unknown rather than null.
        if (eventType == null) {
            eventType = NativeEventType.Unknown;
        }

        this.setEventType(eventType);
        this.setLatitudeStart(event.latitudeStart);
        this.setLongitudeStart(event.longitudeStart);
        this.setLatitudeEnd(event.latitudeEnd);
        this.setLongitudeEnd(event.longitudeEnd);
        this.setSeverity(GpsAccuracy.swigToEnum(event.severity));
    }
}
