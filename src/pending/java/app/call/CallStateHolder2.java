package app.call;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.q0_2;

public final class CallStateHolder2 {
    /**
     * A single shared instance is made at class load, and every holder below is created with it.
     */
    public static final CallStateHolder2 instance = new CallStateHolder2();
    /** True while the trip service's crash-response (MCR) emergency call is active. */
    public static final MutableLiveData<Boolean> isEmergencyCallActive = new MutableLiveData<>(false);
    /** Set to true when the trip service asks for its crash-response call to be started. */
    public static final MutableLiveData<Boolean> initiateCall = new MutableLiveData<>(false);
    /**
     * True while an adviser call is ringing, being placed or up (also while it reconnects), as the
     * call service's shared state says at the time it is read.
     */
    public static final androidx.lifecycle.LiveData<Boolean> isCallInProgress = new androidx.lifecycle.LiveData<Boolean>() {
        @Override
        public Boolean getValue() {
            app.background.CallState state = callstate.CallSessionState.INSTANCE.getCallStatus().getValue();
            return state == app.background.CallState.CALL_CONNECTED_SUCCESS
                    || state == app.background.CallState.CALL_USER_INITIATED
                    || state == app.background.CallState.CALL_RECONNECTED
                    || state == app.background.CallState.CALL_RECONNECTING
                    || state == app.background.CallState.CALL_RINGING;
        }
    };
    public final q0_2 callDisconnected = new q0_2();
    public final q0_2 callFailed = new q0_2();
    public final q0_2 callConnected = new q0_2();
    public final q0_2 callCrashed = new q0_2();

    public final q0_2 callUserInitiated = new q0_2();
    public final q0_2 callUserCancelled = new q0_2();
    public final q0_2 callReconnecting = new q0_2();
    public final q0_2 callReconnected = new q0_2();
    public final q0_2 callRinging = new q0_2();
    /**
     * These three follow the EmergencyAction switch numbers 1 to 3.
     */
    public final q0_2 confirmClicked = new q0_2();
    public final q0_2 closeClicked = new q0_2();
    public final q0_2 call911Clicked = new q0_2();
    /** The status of the adviser call that is up (or was last up), as the call service writes it. */
    public final MutableLiveData<app.background.CallState> callState = callstate.CallSessionState.INSTANCE.getCallStatus();
}
