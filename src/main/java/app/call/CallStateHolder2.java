package app.call;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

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
    public final MediatorLiveData<Boolean> callDisconnected = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callFailed = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callConnected = new MediatorLiveData<>();
    public final MediatorLiveData<com.gm.guardian.data.remote.model.CallResponse> callCrashed = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> callUserInitiated = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callUserCancelled = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callReconnecting = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callReconnected = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> callRinging = new MediatorLiveData<>();
    /**
     * These three follow the EmergencyAction switch numbers 1 to 3.
     */
    public final MediatorLiveData<Boolean> confirmClicked = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> closeClicked = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> call911Clicked = new MediatorLiveData<>();
    /** The status of the adviser call that is up (or was last up), as the call service writes it. */
    public final MutableLiveData<app.background.CallState> callState = callstate.CallSessionState.INSTANCE.getCallStatus();
}
