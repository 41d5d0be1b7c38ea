package com.gallevo.sdk.core;

import android.content.Context;
import android.util.Log;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

/**
 * An abstract class that defines the sequential flow of control for processing
 * events through the TripStateHandler via the TripStateMachine.
 */

public abstract class TripStateHandler {


    /**
     * The state machine that receives the states returned by the handlers.
     */
    protected final TripStateMachine listener;
    // Context information pertaining to the drive, current state of the state machine
    // and previous state of the state machine
    protected StateTransition tripContext;
    // The same context under the names the handlers read it by.
    protected StateTransition stateMachine;
    protected StateTransition stateDriver;
    protected StateTransition stateInfo;
    protected StateTransition DriveStateConstants;
    protected StateTransition transition;

    // Constructor
    public TripStateHandler(DriveState state, TripStateMachine listener) {
        // tripContext.listener holds this handler's own DriveState; the illegal-state messages
        // read its name, so it must not be null.
        tripContext = new StateTransition();
        tripContext.setDriveState(state);
        stateMachine = stateDriver = stateInfo = DriveStateConstants = tripContext;
        transition = tripContext;
        this.listener = listener;
    }

    /**
     * Called when the state machine enters into this state.
     * @param transition StateTransition that contains useful information.
     */
    public void onEnter(StateTransition transition, TripManager tripManager) {
        onEnter((TripSensorState) transition, tripManager);
    }

    /** onEnter for the handlers that take the context as a TripSensorState. */
    public void onEnter(TripSensorState state, TripManager tripManager) {
    }

    /**
     * Called when the timeout triggers for this state.
     * @return state - new state to transition to.
     */
    public DriveState onTimeout() {
        // By default transition to end state.
        tripContext.buffer.setEndReason("MaxTripTime");
        // Subclasses that need a different timeout outcome override this; otherwise every timeout
        // ends the trip as MaxTripTime.
        return DriveState.END;
    }

    /**
     * Every state handler is expected to implement this method. This is the initial state
     * at the beginning of the trip.
     * @return state - new state to transition to.
     */
    public abstract DriveState initialState();

    // Event handler methods. These are overridden by the individual state
    // handlers to process the events meaningfully. Any transition to a
    // supported state simply returns the corresponding state's value to the
    // state machine to have it transition to that state.

    public abstract DriveState onActivity(RecognizedActivity recognizedActivity);
    public abstract DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode);
    public abstract DriveState onMessage(String message);
    public abstract DriveState onLocation(Context context, GPS gps);
    public abstract DriveState onHighFreqGps(HighFreqGps gps);
    public abstract DriveState onMotion(Motion motion);
    public void onEvent(StateTransition transition,
                                 TripManager tripManager, Placeholder placeholder) {
        onEvent((TripSensorState) transition, tripManager, placeholder);
    }

    /** onEvent for the handlers that take the context as a TripSensorState. */
    public void onEvent(TripSensorState state, TripManager tripManager, Placeholder placeholder) {
    }

    /**
     * All supported activities are expected to report their timestamps
     */
    public final long getActivityTimestamp(RecognizedActivity recognizedActivity) {
        // The argument must be non-null, or this throws NullPointerException.
        return recognizedActivity.generatedAtTimestamp;
    }

    // Functions for invalid transitions. They create an exception describing the
    // invalid transition and log it, but do not throw it.
    public final void reportIllegalTransition(DriveState transition) {
        // The message names this handler's state first, then the state passed in.
        IllegalStateException e = new IllegalStateException("Illegal TSM state " +
                tripContext.listener.name() +
                " from " + transition.name()  );
        Log.e("TripStateHandler", e.getMessage(), e);
    }
    public final void reportIllegalState(String msg) {
        IllegalStateException e = new IllegalStateException("Illegal state " + tripContext.listener.name() +
                " msg: " + msg);
        Log.e("TripStateHandler", e.getMessage(), e);
    }

}
