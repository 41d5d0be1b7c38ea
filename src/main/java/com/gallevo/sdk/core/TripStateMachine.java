/*
 * Drives trip detection through a chain of state handlers. GPS fixes, recognized activities,
 * detection-mode changes and manual-drive messages go to the current TripStateHandler, and the
 * DriveState it returns is passed to switchUserState. A transition builds the next handler with
 * createState, hands contexts between the old and new handler, and broadcasts the previous and new
 * state locally. start must run first; until then inputs are dropped.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.ManagedTripProcessor;

import java.util.HashMap;

public final class TripStateMachine {
    public GallevoDriveDetectionMode detectionMode;
    public DynamicReceiver settings;
    public Context context;
    public TripStateHandler currentState;
    public ManagedTripProcessor driverManager;
    /**
     * Set by start; until then processGps, processRecognizedActivity and startManualDrive log and
     * return, and setDriveDetectionMode does nothing.
     */
    public boolean started;
    public ActivityChange tripStartInfo;
    public SdkUtils3 tripDetector;
    public TripManager stateDependencies;
    public Placeholder tripStore;

    /**
     * Handlers are chosen by the state's ordinal, so reordering DriveState changes the mapping.
     * Ordinals 1 to 10 each have a handler, tripId reaches only ManualDriveState, and any other
     * ordinal returns null.
     */
    public final TripStateHandler createState(DriveState state, String tripId) {
        int ordinal = state.ordinal();
        TripManager stateDependencies = this.stateDependencies;
        switch (ordinal) {
            case 1:
                return new AlvaRexState(this);
            case 2:
                return new MaybeInDriveState(this, this.context, this.tripStartInfo, stateDependencies);
            case 3:
                return new HighPowerReadyForDriveState(this);
            case 4:
                return new InDriveState(this);
            case 5:
                return new DriveEndingDetector(this);
            case 6:
                return new WalkingDriveEndDetector(this);
            case 7:
                return new ManualDriveState(tripId, this, stateDependencies);
            case 8:
                return new EndState(this);
            case 9:
                return new DriveStateHandler(this);
            case 10:
                return new TeardownDetectionState(this);
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("Cannot transition to state: ");
                sb.append(state.name());
                new IllegalStateException(sb.toString());
                return null;
        }
    }

    public final synchronized void setDriveDetectionMode(GallevoDriveDetectionMode mode) {
        // A mode equal to the current one, or any mode before start, is ignored and not stored.
        if (mode != this.detectionMode && this.started) {
            this.detectionMode = mode;
            TripStateHandler handler = this.currentState;
            // The handler's answer to the new mode is applied as an ordinary transition.
            switchUserState(handler.onDetectionMode(handler.listener.detectionMode), null);
        }
    }

    public final synchronized void processGps(GPS gps) {
        if (!this.started) {
            SdkUtils.logDebug("TripStateMachine", "processGPS", "TripStateMachine not started");
            return;
        }
        switchUserState(currentState.onLocation(this.context, gps), null);
    }

    public final synchronized void processRecognizedActivity(RecognizedActivity activity) {
        if (!this.started) {
            SdkUtils.logDebug("TripStateMachine", "processRecognizedActivity", "TripStateMachine not started");
            return;
        }
        // Activities older than two minutes are ignored
        if (SystemClockHolder.now() - activity.generatedAtTimestamp <= 120000) {
            // For example, an activity generated 90000 ms ago is passed on and one from 130000 ms
            // ago is dropped; a timestamp ahead of now gives a negative age and also passes.
            switchUserState(currentState.onActivity(activity), null);
        }
    }

    /**
     * activityChange must not be null; its start reason goes into the START transition under
     * kTripStartReason before the first handler sees it.
     */
    public final synchronized void start(DriveState state, String str, ActivityChange activityChange) {
        StateTransition bundle = new StateTransition();
        bundle.setDriveState(DriveState.START);
        DriveStartSource detectionState = activityChange.detectionState;
        ((HashMap) bundle.buffer.target).put("kTripStartReason", detectionState.value);
        SdkUtils.logDebug("TripStateMachine", "start", "TRIP_STATE_CHANGE UserState starting with %s", (Object[]) new String[]{state.name()});
        this.tripStartInfo = activityChange;
        this.currentState = createState(state, str);
        this.currentState.onEvent(bundle, this.stateDependencies, this.tripStore);
        // started is set only after the first handler has processed its START event.
        this.started = true;
    }

    public final synchronized void startManualDrive(String str) {
        if (!this.started) {
            SdkUtils.logDebug("TripStateMachine", "startManualDrive", "TripStateMachine not started");
            return;
        }
        // The message is passed both to the handler and, as tripId, to createState in case a
        // ManualDriveState is built.
        switchUserState(this.currentState.onMessage(str), str);
    }

    public final void requireTripDetector() {
        // getClass is called only so that a missing trip detector throws NullPointerException.
        this.tripDetector.getClass();
    }

    /**
     * Nothing happens for a null state, no current handler, a handler whose own state is null, or
     * a state equal to the current one. This method is not synchronized itself; the machine's
     * synchronized methods call it while holding the lock.
     */
    public final void switchUserState(DriveState state, String str) {
        if (state != null) {
            TripStateHandler handler = this.currentState;
            if (handler != null) {
                DriveState driveState = handler.tripContext.listener;
                if (driveState != null && driveState != state) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("TRIP_STATE_CHANGE UserState changing from ");
                    sb.append(handler.tripContext.listener.name());
                    sb.append(" to ");
                    sb.append(state.name());
                    SdkUtils.logDebug("TripStateMachine", "switchUserState", sb.toString());
                    // Order matters: the new handler is created and installed first, then the old
                    // handler's onEnter gets the new handler's context, and then the new handler's
                    // onEvent gets the old context.
                    this.currentState = createState(state, str);
                    StateTransition newContext = this.currentState.tripContext;
                    TripManager dependencies = this.stateDependencies;
                    handler.onEnter(newContext, dependencies);
                    StateTransition oldContext = handler.tripContext;
                    this.currentState.onEvent(oldContext, dependencies, this.tripStore);
                    StateTransition previousContext = handler.tripContext;
                    DriveState driveState2 = previousContext.listener;
                    // The new state is read after onEvent, so the broadcast reflects any change
                    // onEvent made to the new context.
                    DriveState driveState3 = this.currentState.tripContext.listener;
                    StatePair statePair = new StatePair();
                    statePair.previousState = driveState2;
                    statePair.currentState = driveState3;
                    Intent intent = new Intent();
                    intent.setAction("trip_state_machine_transition_event");
                    intent.putExtra("trip_state_machine_transition_event", statePair);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }
    }

    /** The trip processor, as the maybe-in-drive state reads it. */
    public final ManagedTripProcessor getTripProcessor() {
        return driverManager;
    }

    /** The trip processor's false-alarm checks (valid trip, walking, low displacement). */
    public final ManagedTripProcessor getFalseAlarmChecker() {
        return driverManager;
    }

    /** The machine's transition data holder, read by the handlers before they time out a drive. */
    public final Placeholder getTransitionListener() {
        return tripStore;
    }

    /** The same holder, read when a drive-ending state checks its timeout. */
    public final Placeholder getTimeoutConfig() {
        return tripStore;
    }
}
