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
