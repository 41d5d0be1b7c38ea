/*
 * Runnable that, when run, turns a stored timestamp, alert confidence and location into a mock
 * collision event and passes it to the collision handler together with the callback id. All inputs
 * are captured as final fields at construction, so the task can be queued and run later.
 */
package com.gallevo.sdk.manager;

import com.gallevo.sdk.core.CollisionCallbackType;
import com.gallevo.sdk.core.EventManagerUtil;
import com.gallevo.sdk.data.Event;

import drive.data.DetectionSettings;
import drive.data.LocationPoint;

public final class AccidentEventTask implements Runnable {
    public final long callbackId;
    public final CollisionEventHandler collector;
    public final DetectionSettings accidentInfo;
    public final long timestamp;
    public final LocationPoint locationInfo;

    public AccidentEventTask(CollisionEventHandler collisionEventHandler, long timestamp, DetectionSettings accidentInfo, LocationPoint locationPoint, long callbackId) {
        this.collector = collisionEventHandler;
        this.timestamp = timestamp;
        this.accidentInfo = accidentInfo;
        this.locationInfo = locationPoint;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        Event mockCollisionEvent = EventManagerUtil.toMockCollisionEvent(this.timestamp, this.accidentInfo.alertConfidence, this.locationInfo);
        // The detection settings supply the callback mode and the default vehicle type, severity
        // and direction. The callback type is always THIRD.
        this.collector.handleAccidentEvent(CollisionEventHandler.buildCEventFromEvent(mockCollisionEvent, this.accidentInfo.callbackMode, CollisionCallbackType.THIRD, this.accidentInfo.defaultVehicleType, this.accidentInfo.defaultSeverity, this.accidentInfo.defaultDirection), this.callbackId);
    }
}
