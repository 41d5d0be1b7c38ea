package callstate

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.background.CallState
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.model.CallResponse

/**
 * The state of the adviser call that is up (or was last up), shared by the call service, its
 * notification, the call screen and the realtime messenger. The service resets it when the call
 * ends. The switches follow the service's own speaker, mute, Bluetooth and hold states.
 */
object CallSessionState {
    @JvmField
    val callType = MutableLiveData<CallType?>()
    val callStatus = MutableLiveData<CallState?>()
    val callResponse = MediatorLiveData<CallResponse?>()
    /** The call service connects the voice call once the call response arrives; it watches it under this name. */
    val callData: MediatorLiveData<CallResponse?> get() = callResponse
    val callStartTime = MutableLiveData<Long?>()

    val isSpeakerOn = MediatorLiveData<Boolean?>()
    val isMuted = MediatorLiveData<Boolean?>()
    val isBluetoothOn = MediatorLiveData<Boolean?>()
    val isOnHold = MediatorLiveData<Boolean?>()
    val isRecording = MutableLiveData<Boolean?>()

    /** Emergency (chat) calls; they can be put on hold. */
    val isEcCall = MutableLiveData<Boolean?>()
    val isServiceStarted = MutableLiveData<Boolean?>()
    val shouldConvertToForeground = MutableLiveData<Boolean?>()

    /** The call screen left the foreground while the call is up: the call service shows its notification then (it watches it under the other name). */
    val isAppInBackground: MutableLiveData<Boolean?> get() = shouldConvertToForeground

    /** Set when the audio routes must be detected again (a headset came or went). */
    val reInitAudioRouter = MutableLiveData<Boolean?>()

    /** The emergency chat's call is still connecting (cleared once it is connected). */
    val connecting = MutableLiveData<Boolean?>()

    /** The emergency chat screen was opened from an intent with extras (a notification). */
    val openedFromIntent = MutableLiveData<Boolean?>()

    /** The call's outcome as the call screen's observers (`app.call.CallObserver`) forward it. */
    @JvmField
    val callConnected = MutableLiveData<Boolean?>()
    @JvmField
    val callDisconnected = MutableLiveData<Boolean?>()
    @JvmField
    val callFailed = MutableLiveData<Boolean?>()
    @JvmField
    val callCrashed = MutableLiveData<CallResponse?>()
    /** Set once the call screen's permission request is granted in full (`app.call.CallPermissionListener`). */
    @JvmField
    val permissionsGranted = MutableLiveData<Boolean?>()
}
