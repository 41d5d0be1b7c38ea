/*
 * Builds a motion data point from the MotionManager, stamps it with the current time, and posts it
 * through ZdThreads on the manager's context, wrapped in a DispatchRunnable.
 */
package com.gallevo.sdk.core;

public final class TripTimestampTask implements Runnable {
    public final MotionManager service;

    public TripTimestampTask(MotionManager motionManager) {
        this.service = motionManager;
    }

    @Override
    public final void run() {
        MotionManager motionManager = this.service;
        DataPoint dataPoint = MotionManager.buildMotion(motionManager);
        dataPoint.timestamp = SystemClockHolder.now();
        ZdThreads.post(motionManager.getContext(), new DispatchRunnable(this, dataPoint, 2));
    }
}
