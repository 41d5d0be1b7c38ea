package app.call

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.NetworkStateMonitor
import app.background.CallState

import bs.ViewModelScopes

import b70.e_2

import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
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
import com.gm.guardian.util.SystemClock2

import app.brilaro.n_2

import app.calrania.TripLogSyncer

import app.account.AccountState

import adviser.RealtimeSendHelper

import w60.o0_2

import app.audio.AudioRouter

import app.review.DispatcherProvider
import app.review.FunctionObserver

import app.tracing.f_2

class CallViewModel(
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

    internal val callState = CallStateHolder2.instance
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
    val callHoldLiveData = MutableLiveData<String?>()
    val apiErrorLiveData = MutableLiveData<GuardianServerError>()

    lateinit var callTimeObserver: CallViewModelObserver
    lateinit var callStatusObserver: CallViewModelObserver
    private lateinit var speakerStateObserver: CallViewModelObserver
    private lateinit var muteStateObserver: CallViewModelObserver
    private lateinit var bluetoothStateObserver: CallViewModelObserver
    private lateinit var callHoldStatusObserver: CallViewModelObserver
    private var tripLogSyncer: TripLogSyncer? = null

    internal val coroutineScope = e_2(
        ViewModelScopes.getViewModelScope(this).U()
            .g(
                o0_2.a
            )
    )

    val hasBluetoothPermissionLiveData = MutableLiveData(false)

    val isEmergencyLiveData = MutableLiveData(false)

    /**
     * Pairs with unregisterObservers, which passes these same source and observer pairs to n and
     * j; keep both lists in step when adding a state.
     */
    fun registerObservers() {
        // Reset here because onActiveCallStatusChanged is the only place that sets it to true, so
        // a cancel would otherwise carry into the next call.
        userCancelledCall = false
        callState.callDisconnected.m(
            speakerLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 0))
        )
        callState.callFailed.m(
            muteLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 1))
        )
        callState.callConnected.m(
            bluetoothLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 2))
        )
        callState.callCrashed.m(
            callHoldLiveData,
            FunctionObserver(8, CallViewModelSourceCallback(this, 3))
        )
        // These lateinit fields are read by unregisterObservers, so calling that before this
        // method throws UninitializedPropertyAccessException.
        speakerStateObserver = CallViewModelObserver(this, 1)
        muteStateObserver = CallViewModelObserver(this, 2)
        bluetoothStateObserver = CallViewModelObserver(this, 3)
        callHoldStatusObserver = CallViewModelObserver(this, 4)
        callTimeObserver = CallViewModelObserver(this, 5)
        callStatusObserver = CallViewModelObserver(this, 0)
        callState.callDisconnected.f(speakerStateObserver)
        callState.callFailed.f(muteStateObserver)
        callState.callConnected.f(bluetoothStateObserver)
        callState.callReconnected.f(callHoldStatusObserver)
        callState.callUserCancelled.f(callTimeObserver)
        callState.callReconnecting.f(callStatusObserver)
    }


    /**
     * callRinging takes callType even when it is null, but only a non-null type launches the
     * connect job.
     */
    fun startCall(callType: CallType?, emergency: Boolean): Unit {
        callState.callRinging.l(callType)
        if (callType != null) {
            callState.closeClicked.i(emergency)
            n_2.C(
                coroutineScope,
                null,
                null,
                CallConnectJob(this@CallViewModel, callType, emergency, null),
                3
            )
        }
    }

    internal fun trackCallAction(
        observer: GuardianAdobeEvents,
        trackUpdateEvent: GuardianAdobeEvents
    ): Unit {
        // Only LAPSED_STOLEN and NCF produce an event; every other type, including null, records
        // nothing.
        when (callState.callRinging.d()) {
            CallType.LAPSED_STOLEN -> MobileCore.k(observer.eventKey)
            CallType.NCF -> MobileCore.k(trackUpdateEvent.eventKey)
            else -> Unit
        }
    }

    suspend fun fetchCtiNumber(
        callType: CallType,
        emergency: Boolean,
    ): Unit {
        // A non-blank override skips the CTI request and starts the emergency flow even when
        // emergency is false. A blank or whitespace-only value counts as no override.
        if (!configuration.getChatChannelOverride().isBlank()) {
            this.subscribeAndStartEmergency()
            return
        }
        val callRequest: CallRequest = callRepository.getCTINumberRequest(
            callType,
            locationProvider,
            connectivityProvider,
            deviceUtil,
            audioRouter,
            phoneCallUtil,
            accessibilityUtil,
            timestamp = (clock as SystemClock2).epochSeconds(),
            emergencyToken = userDataManager.localCache.get(RetainableKey.EMERGENCY_TOKEN) as EmergencyToken?,
            isEmergency = emergency,
            chatSessionKey = if (emergency) (realtimeMessenger as AblyRealtimeMessenger).chatSessionKey else null
        )
        val bodyResponse: GuardianBodyResponse<CallResponse?> =
            callRepository.getCTINumber(callRequest, 3)
        // The emergency flow starts only after a successful CTI response. A result that is neither
        // Success nor Error changes nothing.
        if (bodyResponse is GuardianBodyResponse.Success) {
            callHoldLiveData.i(bodyResponse.data)
            if (emergency) {
                this.subscribeAndStartEmergency()
            }
        } else if (bodyResponse is GuardianBodyResponse.Error) {
            // The failure log job is launched before the error is posted.
            n_2.C(
                coroutineScope,
                null,
                null,
                DnaFailureLogJob(this@CallViewModel, callType, bodyResponse, null),
                3
            )
            apiErrorLiveData.i(bodyResponse.apiError)
        }
    }

    private fun subscribeAndStartEmergency(): Unit {
        val messenger = realtimeMessenger as AblyRealtimeMessenger
        // When the messenger is not initialized, neither the subscription nor STARTEMER happens.
        if (messenger.safeIsInitialized()) {
            val chatChannel = userDataManager.chatChannel
            // With no chat channel, subscription is skipped but STARTEMER is still sent.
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

    fun unregisterObservers(): Unit {
        // Both false and null pass this check. Only a confirmed call keeps its state values;
        // otherwise all are set to null before detaching.
        if (callState.confirmClicked.d() != true) {
            callState.callCrashed.i(null)
            callState.callReconnected.i(null)
            callState.callDisconnected.i(null)
            callState.callFailed.i(null)
            callState.callConnected.i(null)
            callState.callReconnecting.i(null)
            callState.callRinging.i(null)
        }
        callState.callDisconnected.n(speakerLiveData)
        callState.callFailed.n(muteLiveData)
        callState.callConnected.n(bluetoothLiveData)
        callState.callCrashed.n(callHoldLiveData)
        callState.callDisconnected.j(speakerStateObserver)
        callState.callFailed.j(muteStateObserver)
        callState.callConnected.j(bluetoothStateObserver)
        callState.callReconnected.j(callHoldStatusObserver)
        callState.callUserCancelled.j(callTimeObserver)
        callState.callReconnecting.j(callStatusObserver)
    }

    fun onActiveCallStatusChanged(callStatus: CallState): Unit {
        // This flag is never set back to false here; only registerObservers resets it.
        if (callStatus == CallState.CALL_USER_CANCELLED) {
            this.userCancelledCall = true
        }
        callState.callReconnecting.i(callStatus)
    }

    companion object {
        fun hasBluetoothConnectPermission(context: Context): Boolean {
            // Only a result of 0 counts as granted.
            return f_2.J(context, "android.permission.BLUETOOTH_CONNECT") == 0
        }
    }
}
