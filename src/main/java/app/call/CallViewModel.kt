/*
 * Connects a call screen to the shared CallSessionState. registerObservers feeds the view model's
 * own toggle and hold LiveData into the shared state as mediator sources, and watches the shared
 * state with CallViewModelObserver instances. unregisterObservers undoes both, and clears the
 * shared state unless the call service has started. startCall records the call type and emergency
 * flag, then launches the connection on an IO-backed scope. fetchCtiNumber builds a request from
 * device, location, network and account data and posts a successful response into the hold source;
 * for emergencies it also starts the realtime emergency channel, and errors go to
 * apiErrorLiveData.
 */
package app.call

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.NetworkStateMonitor
import app.background.CallState

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.model.CallRequest
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.Clock
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.SystemTimeClock

import kotlinx.coroutines.launch
import callstate.CallSessionState

import app.calrania.TripLogSyncer

import app.account.AccountState

import adviser.RealtimeSendHelper
import adviser.PrefsRemoteConfigStorage


import app.audio.AudioRouter

import app.review.DispatcherProvider
import app.review.FunctionObserver

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean

open class CallViewModel(
    dispatcherProvider: DispatcherProvider,
    private val callRepository: CallRepository,
    private val locationProvider: LocationTracker,
    private val connectivityProvider: NetworkStateMonitor,
    val audioRouter: AudioRouter,
    private val deviceUtil: DeviceInfo,
    val phoneCallUtil: PhoneCallUtil,
    private val accessibilityUtil: RttSupportHelper,
    private val configuration: Configuration,
    private val clock: Clock,
    val userDataManager: AccountState,
    val realtimeMessenger: RealtimeSendHelper
) : ViewModel() {

    /**
     * A single shared session instance: every CallViewModel reads and writes the same one, so its
     * values outlive any one screen.
     */
    @JvmField
    internal val callState = CallSessionState
    /**
     * Set true only by onActiveCallStatusChanged on CALL_USER_CANCELLED, and reset to false at the
     * start of registerObservers.
     */
    var userCancelledCall: Boolean = false

    val isSpeakerOn: MutableLiveData<Boolean> = MutableLiveData()
    val isMuted: MutableLiveData<Boolean> = MutableLiveData()
    val isBluetoothOn: MutableLiveData<Boolean> = MutableLiveData()
    val isOnHold: MutableLiveData<Boolean> = MutableLiveData()
    val isConnecting: MutableLiveData<Boolean> = MutableLiveData()

    val callTypeLiveData = MutableLiveData<CallType?>()
    val callTimeLiveData = MutableLiveData<Long>()
    val callStatusLiveData = MutableLiveData<CallState>()
    val speakerLiveData = MutableLiveData<Boolean>()
    val muteLiveData = MutableLiveData<Boolean>()
    val bluetoothLiveData = MutableLiveData<Boolean>()
    val callHoldLiveData = MutableLiveData<CallResponse?>()
    val apiErrorLiveData = MutableLiveData<GuardianApiError>()

    /**
     * These lateinit observers are read by unregisterObservers, so registerObservers must run
     * first, or removal throws UninitializedPropertyAccessException.
     */
    lateinit var callTimeObserver: CallViewModelObserver
    lateinit var callStatusObserver: CallViewModelObserver
    private lateinit var speakerStateObserver: CallViewModelObserver
    private lateinit var muteStateObserver: CallViewModelObserver
    private lateinit var bluetoothStateObserver: CallViewModelObserver
    private lateinit var callHoldStatusObserver: CallViewModelObserver
    @JvmField
    internal var tripLogSyncer: TripLogSyncer? = null

    /**
     * Uses viewModelScope's job, so work launched here is cancelled when the view model is
     * cleared, but it runs on the IO dispatcher instead of the main one.
     */
    internal val coroutineScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    val hasBluetoothPermissionLiveData = MutableLiveData(false)

    val isEmergencyLiveData = MutableLiveData(false)

    // What the call screen's binding (ActiveCallOverlayBinding) reads and sets: the session, the
    // configuration's switches, the toggles' checked states (kept in step with the call by
    // CallViewModelObserver) and the taps, which reach the shared call state through the sources
    // registerObservers adds.
    @JvmField
    val callSession = callState
    @JvmField
    val featureFlags = configuration
    @JvmField
    val showCallControls = ObservableBoolean()
    @JvmField
    val showOnHoldOverlay = ObservableBoolean()
    @JvmField
    val muteChecked = ObservableBoolean()
    @JvmField
    val speakerChecked = ObservableBoolean()
    @JvmField
    val bluetoothChecked = ObservableBoolean()
    /**
     * These aliases are the very same LiveData objects as the private sources, not copies, so a
     * value the binding sets flows on to the shared state through the sources.
     */
    @JvmField
    val muteToggled = muteLiveData
    @JvmField
    val speakerToggled = speakerLiveData
    @JvmField
    val bluetoothToggled = bluetoothLiveData
    /** The Bluetooth switch's source, republished by the permission listener once access is granted. */
    @JvmField
    val isBluetoothEnabled = bluetoothLiveData
    /** The settings over the account's preferences, where the call screen keeps its Bluetooth-permission flag. */
    val settingsRepository get() = PrefsRemoteConfigStorage(userDataManager.preferencesHelper)
    @JvmField
    val bluetoothClicked = MutableLiveData<Boolean>()
    @JvmField
    val endCallRequested = MutableLiveData<Boolean>()
    @JvmField
    val actionButtonClicked = MutableLiveData<Boolean>()

    /**
     * Pair each call with unregisterObservers: a second call in between adds the same source again
     * with a new callback, which MediatorLiveData rejects, and it replaces the lateinit observers,
     * leaving the old ones attached.
     */
    fun registerObservers() {
        userCancelledCall = false
        // Each local LiveData becomes a source of the matching shared value, and its changes pass
        // through a callback tagged with the source's index (0 speaker, 1 mute, 2 Bluetooth, 3
        // hold response).
        callState.isSpeakerOn.addSource(
            speakerLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 0))
        )
        callState.isMuted.addSource(
            muteLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 1))
        )
        callState.isBluetoothOn.addSource(
            bluetoothLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 2))
        )
        callState.callResponse.addSource(
            callHoldLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 3))
        )
        // Each observer's index selects which shared value it handles; the status observer is 0
        // and the others are 1 to 5.
        speakerStateObserver = CallViewModelObserver(this, 1)
        muteStateObserver = CallViewModelObserver(this, 2)
        bluetoothStateObserver = CallViewModelObserver(this, 3)
        callHoldStatusObserver = CallViewModelObserver(this, 4)
        callTimeObserver = CallViewModelObserver(this, 5)
        callStatusObserver = CallViewModelObserver(this, 0)
        // observeForever is not tied to a lifecycle, so only unregisterObservers detaches these
        // observers from the shared session.
        callState.isSpeakerOn.observeForever(speakerStateObserver)
        callState.isMuted.observeForever(muteStateObserver)
        callState.isBluetoothOn.observeForever(bluetoothStateObserver)
        callState.isOnHold.observeForever(callHoldStatusObserver)
        callState.callStartTime.observeForever(callTimeObserver)
        callState.callStatus.observeForever(callStatusObserver)
    }


    /**
     * With a null type, the shared type is cleared and nothing else happens; otherwise the
     * emergency flag is posted and the connection is launched off the main thread.
     */
    fun startCall(callType: CallType?, emergency: Boolean): Unit {
        // setValue updates synchronously and must run on the main thread, while the postValue
        // below is applied later on the main thread.
        callState.callType.setValue(callType)
        if (callType != null) {
            callState.isEcCall.postValue(emergency)
            coroutineScope.launch { connectCall(callType, emergency) }
        }
    }

    @JvmName("trackCallAction")
    internal fun trackCallAction(
        observer: GuardianAdobeEvents,
        trackUpdateEvent: GuardianAdobeEvents
    ): Unit {
        // Only two call types are tracked: LAPSED_STOLEN sends the first event's key and NCF the
        // second; any other or null type sends nothing.
        when (callState.callType.value) {
            CallType.LAPSED_STOLEN -> MobileCore.trackAction(observer.eventKey, null)
            CallType.NCF -> MobileCore.trackAction(trackUpdateEvent.eventKey, null)
            else -> Unit
        }
    }

    /**
     * Suspends while the repository fetches the CTI number, so it must be called from a coroutine.
     */
    suspend fun fetchCtiNumber(
        callType: CallType,
        emergency: Boolean,
    ): Unit {
        // A non-blank chat channel override skips the CTI request entirely and starts the
        // emergency channel, whatever the emergency argument is.
        if (!configuration.getChatChannelOverride().isBlank()) {
            this.subscribeAndStartEmergency()
            return
        }
        // The emergency token is whatever the local cache holds under EMERGENCY_TOKEN and may be
        // null; the chat session key is sent only for emergency calls.
        val callRequest: CallRequest = callRepository.getCTINumberRequest(
            callType,
            locationProvider,
            connectivityProvider,
            deviceUtil,
            audioRouter,
            phoneCallUtil,
            accessibilityUtil,
            timestamp = (clock as SystemTimeClock).epochSeconds(),
            emergencyToken = userDataManager.localCache.get(RetainableKey.EMERGENCY_TOKEN) as EmergencyToken?,
            isEmergency = emergency,
            chatSessionKey = if (emergency) (realtimeMessenger as AblyRealtimeMessenger).chatSessionKey else null
        )
        val bodyResponse: GuardianBodyResponse<CallResponse?> =
            callRepository.getCTINumber(callRequest, 3)
        // A success posts into callHoldLiveData, which registerObservers made a source of the
        // shared callResponse, and an error posts the API error; a response of neither kind posts
        // nothing.
        if (bodyResponse is GuardianBodyResponse.Success) {
            callHoldLiveData.postValue(bodyResponse.data)
            if (emergency) {
                this.subscribeAndStartEmergency()
            }
        } else if (bodyResponse is GuardianBodyResponse.Error) {
            // Logging runs as its own coroutine on coroutineScope, so the error is posted without
            // waiting for it.
            coroutineScope.launch { logDnaFailure(callType, bodyResponse) }
            apiErrorLiveData.postValue(bodyResponse.apiError)
        }
    }

    /**
     * Does nothing unless the messenger is initialized; with no chat channel it skips the
     * subscription but still sends STARTEMER.
     */
    private fun subscribeAndStartEmergency(): Unit {
        val messenger = realtimeMessenger as AblyRealtimeMessenger
        if (messenger.isInitialized()) {
            val chatChannel = userDataManager.chatChannel
            chatChannel?.let {
                try {
                    messenger.subscribeChannel(it)
                } catch (_: Exception) {
                    // A failed subscription does not stop the emergency command below
                }
            }
            messenger.sendChannelCmd(
                MessageDataProto.CmdMessage.ChannelCmd.STARTEMER
            )
        }
    }

    /**
     * Clears the shared state only when no call service is running, so a call that continues in
     * the service keeps its state after the screen goes away.
     */
    fun unregisterObservers(): Unit {
        // Using != true treats a null service flag the same as false.
        if (callState.isServiceStarted.value != true) {
            callState.callResponse.postValue(null)
            callState.isOnHold.postValue(null)
            callState.isSpeakerOn.postValue(null)
            callState.isMuted.postValue(null)
            callState.isBluetoothOn.postValue(null)
            callState.callStatus.postValue(null)
            callState.callType.postValue(null)
        }
        // Sources are removed before observers; the shared values keep whatever they last held.
        callState.isSpeakerOn.removeSource(speakerLiveData)
        callState.isMuted.removeSource(muteLiveData)
        callState.isBluetoothOn.removeSource(bluetoothLiveData)
        callState.callResponse.removeSource(callHoldLiveData)
        callState.isSpeakerOn.removeObserver(speakerStateObserver)
        callState.isMuted.removeObserver(muteStateObserver)
        callState.isBluetoothOn.removeObserver(bluetoothStateObserver)
        callState.isOnHold.removeObserver(callHoldStatusObserver)
        callState.callStartTime.removeObserver(callTimeObserver)
        callState.callStatus.removeObserver(callStatusObserver)
    }

    /**
     * Records a user cancellation before the status is posted, so code reading userCancelledCall
     * right after this call already sees it.
     */
    fun onActiveCallStatusChanged(callStatus: CallState): Unit {
        if (callStatus == CallState.CALL_USER_CANCELLED) {
            this.userCancelledCall = true
        }
        callState.callStatus.postValue(callStatus)
    }

    companion object {
        fun hasBluetoothConnectPermission(context: Context): Boolean {
            // A result of 0 is PackageManager.PERMISSION_GRANTED, so any denied result gives
            // false.
            return ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0
        }
    }
}
