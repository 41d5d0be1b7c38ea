package com.gallevo.sdk.manager;

import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.CTripProcessorCallbackIf;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.EventManagerUtil;
import com.gallevo.sdk.core.EventType;
import com.gallevo.sdk.data.Event;

/**
 * Receives the events the native trip processor reports during a trip. Collisions go to the
 * trip processor's collision handler and their time is remembered; other events are saved to the
 * data store. Events outside a trip are dropped.
 */
public final class JTripProcessorCallback extends CTripProcessorCallbackIf {
    private final DataStore eventSink;
    private ManagedTripProcessor tripProcessor;
    private boolean tripActive;
    private long lastCollisionTimestamp = -1L;

    public JTripProcessorCallback(DataStore eventSink) {
        this.eventSink = eventSink;
    }

    public void setTripProcessor(ManagedTripProcessor tripProcessor) {
        this.tripProcessor = tripProcessor;
    }

    /** -1 until a collision is reported in the current trip. */
    public long getLastCollisionTimestamp() {
        return lastCollisionTimestamp;
    }

    public void processTripStart(long timestamp) {
        tripActive = true;
        lastCollisionTimestamp = -1L;
    }

    public void processTripEnd() {
        tripActive = false;
    }

    @Override
    public void saveEvent(CEvent cEvent) {
        if (!tripActive) {
            return;
        }
        Event event = EventManagerUtil.toEvent(cEvent, true);
        if (event.eventType == EventType.Accident && tripProcessor != null) {
            lastCollisionTimestamp = Math.max(lastCollisionTimestamp, event.timestamp);
            tripProcessor.processEvent(event);
        } else {
            eventSink.saveEvent(event);
        }
    }
}
