/*
 * Runs one Twilio Voice call and keeps the shared CallSessionState singleton in step with it.
 * onCreate registers receivers for the notification buttons and phone state, sets up the proximity
 * sensor and wake lock, and sets up audio routing through startAudioRouting. onStartCommand links
 * the service's own mute, speaker, Bluetooth and hold LiveData as sources of CallSessionState and
 * attaches observers to it. The companion functions connectCall, toggleMute and setSpeakerOn act
 * on a service instance passed in, and the Twilio callbacks write each call status into callState.
 * releaseCallResources clears the shared state and stops the service, and onDestroy then undoes
 * the receivers, audio mode and focus, sensor listener and coroutine job.
 */
package com.gm.guardian.service

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData

import com.gm.guardian.common.systemUtil.PhoneCallReceiver
import com.gm.guardian.data.local.CallStateHolder
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.guardian.model.NTSToken
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import app.roadside.AppUtil
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.widget.CallAdvisorWidget
import com.gm.guardian.widget.SafetyWidget
import com.onstar.guardian.R
import com.twilio.voice.AudioCodec
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.ConnectOptions
import com.twilio.voice.IceOptions
import com.twilio.voice.OpusCodec
import com.twilio.voice.PcmuCodec
import com.twilio.voice.Voice

import app.background.ActiveCallHolder
import app.background.ActiveCallNotifier
import app.background.ActiveCallObserver
import app.background.CallDataPublisher
import app.background.CallState
import app.background.CallStatusObserver
import app.background.FeatureToggleSetter
import adviser.CallCommandHandler
import adviser.CallCommandListener
import com.gm.guardian.util.PhoneCallUtil
import adviser.RealtimeSendHelper
import adviser.RemoteConfigStorage
import app.audio.AudioRoute
import app.audio.AudioRouter
import app.audio.BluetoothScoState
import app.audio.AudioPlayer
import auth.AuthSession
import callstate.CallSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.review.FunctionObserver
import app.onboarding2.PermissionChecker
import app.onboarding2.PhoneCallListener
import com.squareup.moshi.Moshi
import app.autocapture.ComponentHooks
import app.bridge.RoutingBroadcastReceiver
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository
import app.calrania.TripLogSyncer
import androidx.core.content.ContextCompat

/**
 * Receives Twilio call events, proximity readings and phone-call events itself. The lateinit
 * fields that are not assigned in this class must be set before use, so onCreate calls
 * AppUtil.inject(this) before it reads featureFlagProvider or audioRouter.
 */
class ActiveCallService : Service(), Call.Listener, SensorEventListener, LifecycleOwner,
        PhoneCallListener, CallCommandListener {

    /**
     * The handler is created on first use and bound to the main looper, so pendingHoldRunnable is
     * posted and removed on the main thread.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Every read and write of call state goes through this shared object. setValue on its LiveData
     * must run on the main thread, while the postValue calls used elsewhere may run on any thread
     * but deliver later.
     */
    val callState = CallSessionState

    lateinit var accessibilityUtil: RttSupportHelper

    lateinit var moshi: Moshi

    lateinit var deviceUtil: DeviceInfo

    lateinit var lifecycleRegistry: LifecycleRegistry

    lateinit var permissionManager: PermissionChecker

    lateinit var locationProvider: LocationTracker

    lateinit var authManager: AuthSession

    lateinit var logHelper: TripLogSyncer

    lateinit var activeCallServiceHelper: ActiveCallNotifier

    lateinit var featureFlagProvider: FeatureFlagManager

    lateinit var callStateHolder: CallStateHolder

    lateinit var realtimeCommandProcessor: CallCommandHandler

    lateinit var deviceSnapshotPublisher: DeviceSnapshotReporter

    lateinit var remoteConfigStorage: RemoteConfigStorage

    lateinit var userActivityProvider: UserActivityTracker

    /**
     * The setter gets a different JVM name because setTwilioCall(Call?) below would otherwise have
     * the same signature. Assigning the property directly skips the callStateHolder update, so
     * setTwilioCall is the path to use.
     */
    @set:JvmName("assignTwilioCall")
    var twilioCall: Call? = null

    var isStartupPending = false

    /**
     * These local LiveData values are added as sources of the matching callState fields in
     * onStartCommand. startAudioRouting, toggleMute and setSpeakerOn write to them.
     */
    val speakerState = MutableLiveData<Boolean>()

    lateinit var callDataObserver: ActiveCallObserver
    lateinit var muteStateObserver: ActiveCallObserver
    lateinit var bluetoothStateObserver: ActiveCallObserver
    lateinit var speakerStateObserver: ActiveCallObserver
    lateinit var callStatusObserver: CallStatusObserver
    lateinit var callHoldStatusObserver: ActiveCallObserver
    val muteState = MutableLiveData<Boolean>()
    val bluetoothState = MutableLiveData<Boolean>()
    val holdState = MutableLiveData<Boolean>()
    lateinit var notificationSwitchReceiver: RoutingBroadcastReceiver
    lateinit var notificationMuteStateObserver: ActiveCallObserver
    lateinit var audioPlayer: AudioPlayer
    lateinit var shouldConvertToForegroundObserver: ActiveCallObserver
    lateinit var reInitAudioRouterObserver: ActiveCallObserver
    /**
     * Because the job is a SupervisorJob, one failed publish coroutine does not cancel the others.
     * onDestroy cancels the job, which ends any publish still running.
     */
    val serviceJob = SupervisorJob()
    val serviceScope = CoroutineScope(serviceJob + Dispatchers.Default)

    /**
     * These stay null on a device with no proximity sensor. The wake lock is only created when a
     * sensor is found.
     */
    var sensorManager: SensorManager? = null
    var proximitySensor: Sensor? = null
    var proximityWakeLock: PowerManager.WakeLock? = null

    companion object {
        val callStatesOfInterest = arrayOf(
                CallState.CALL_RINGING, CallState.CALL_CONNECTED_SUCCESS,
                CallState.CALL_CRASH_INITIATED, CallState.CALL_RECONNECTED
        )

        /**
         * Builds the request parameters: "to" is the callee, "Sub" is the session GUID and "lang"
         * is the language of the first locale (en-US gives "en"). The list order asks for PCMU
         * before Opus. Voice.connect reports back to this service as its Call.Listener, and the
         * Call it returns is stored through setTwilioCall, which also marks a call as in progress.
         */
        fun connectCall(service: ActiveCallService, callee: String, twilioAccessToken: String,
                        t: NTSToken?) {
            val connectOptions: ConnectOptions

            val params = HashMap<String, String>()
            params["to"] = callee
            // The !! throws if the session has no GUID, so no call is started.
            params["Sub"] = service.authManager.getGuid()!!
            params["lang"] = service.deviceUtil.context.resources.configuration.locales[0].language

            val audioCodecs = ArrayList<AudioCodec>()
            audioCodecs.add(PcmuCodec())
            audioCodecs.add(OpusCodec())

            // ICE servers are only supplied when the token is present and valid; otherwise the
            // builder is left without ICE options.
            if (t != null && t.isValid()) {
                val iceOptions = IceOptions.Builder()
                        .iceServers(t.getTwilioIceServers())
                        .build()

                connectOptions = ConnectOptions.Builder(twilioAccessToken)
                        .iceOptions(iceOptions)
                        .params(params)
                        .preferAudioCodecs(audioCodecs)
                        .build()
            } else {
                connectOptions = ConnectOptions.Builder(twilioAccessToken)
                        .params(params)
                        .preferAudioCodecs(audioCodecs)
                        .build()
            }

            Voice.enableInsights(true)
            service.setTwilioCall(Voice.connect(service, connectOptions, service))
        }

        /**
         * When the hold feature is on, each pending flag is cleared and forces the microphone to
         * muted first. The read below then sees it muted, so this toggle unmutes it.
         */
        fun toggleMute(service: ActiveCallService) {
            if(service.isCallHoldFeatureEnabled()){
                if(service.pendingUnmute){
                    service.pendingUnmute = false
                    service.audioRouter.setMicrophoneMute(true)
                }

                if(service.pendingMute) {
                    service.audioRouter.setMicrophoneMute(true)
                    service.pendingMute = false
                }
            }
            // The microphone state comes from AudioManager, not from muteState, so a mute set
            // outside this code is still toggled correctly.
            val isMute = service.audioRouter.audioManager.isMicrophoneMute

            if (isMute) {
                service.audioRouter.setMicrophoneMute(false)
                service.muteState.postValue(false)
                // Unmuting also takes the call off hold. For example, with the mic muted, the hold
                // feature on and holdState true, this sets muteState to false and calls
                // setCallOnHold(false).
                if (service.isCallHoldFeatureEnabled()) {
                    if (service.holdState.value == true) {
                        service.setCallOnHold(false)
                    }
                }
            } else{
                service.audioRouter.setMicrophoneMute(true)
                service.muteState.postValue(true)
            }
        }

        /**
         * Turning the speaker off routes audio to a wired headset if one is connected, or else to
         * the earpiece. Either way the speaker and Bluetooth flags are cleared. Turning it on also
         * turns Bluetooth SCO off, because the speaker replaces any Bluetooth route.
         */
        fun setSpeakerOn(service: ActiveCallService, isOn: Boolean) {
            if (!isOn) {
                // Output is not the speaker
                if (!service.audioRouter.isWiredHeadsetConnected) {
                    // audio is heading to the phone earpiece
                    service.audioRouter.selectAudioRoute(AudioRoute.PHONE)
                    service.audioRouter.setSpeakerphoneOn(false)
                    service.bluetoothState.postValue(false)
                    service.speakerState.postValue(false)
                } else {
                    // audio is heading to a wired headset
                    service.audioRouter.selectAudioRoute(AudioRoute.WIRED_HEADSET)
                    service.audioRouter.setSpeakerphoneOn(false)
                    service.speakerState.postValue(false)
                    service.bluetoothState.postValue(false)
                }
            }
            else {
                service.audioRouter.selectAudioRoute(AudioRoute.SPEAKER)
                service.audioRouter.setSpeakerphoneOn(true)
                service.bluetoothState.postValue(false)
                service.audioRouter.setBluetoothScoOn(false)
                service.speakerState.postValue(true)
            }

        }


    }

    /**
     * publishPeriodicCallStatusOnHoldAsync reposts this runnable, and releaseCallResources removes
     * its callbacks and sets it to null.
     */
    var pendingHoldRunnable: Runnable? = null
    /**
     * toggleMute reads and clears these two flags only when isCallHoldFeatureEnabled is true.
     */
    var pendingUnmute = false
    var pendingMute = false
    /**
     * onConnected reads this flag. If it is set, the newly connected call is dropped at once and
     * resources are released.
     */
    var isEndRequested = false
    lateinit var audioRouter: AudioRouter

    lateinit var customerRepository: GuardianRemoteRepository

    lateinit var phoneCallReceiver: PhoneCallReceiver

    lateinit var callMetrics: PhoneCallUtil
    lateinit var realtimeMessenger: RealtimeSendHelper

    /**
     * Returns a plain Binder that holds no reference to this service, so a bound client cannot
     * reach this instance through it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return Binder()
    }

    /**
     * A null intent stops the service without wiring anything. On a repeat start, the previous
     * sources and observers are removed first, because addSource throws when the same source is
     * added again with a different observer, and observeForever would otherwise stack duplicates.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ComponentHooks.traceServiceStart(this, intent)
        if (intent == null) {
            stopSelf()
        } else {

            if (callState.isServiceStarted.value == true) {
                removeStateObservers()
            }

            callState.isServiceStarted.value = true

            // Each start creates new FunctionObserver instances, which is why the removal above
            // has to happen before these calls.
            callState.isSpeakerOn.addSource(this.speakerState, FunctionObserver(2, FeatureToggleSetter(this, 0)))
            callState.isMuted.addSource(this.muteState, FunctionObserver(2, FeatureToggleSetter(this, 1)))
            callState.isBluetoothOn.addSource(this.bluetoothState, FunctionObserver(2, FeatureToggleSetter(this, 2)))
            callState.isOnHold.addSource(this.holdState, FunctionObserver(2, FeatureToggleSetter(this, 3)))


            // New observer instances are made on every start, and removeStateObservers detaches
            // them through these same fields.
            speakerStateObserver = ActiveCallObserver(this, 4)
            muteStateObserver = ActiveCallObserver(this, 5)
            notificationMuteStateObserver = ActiveCallObserver(this, 6)
            bluetoothStateObserver = ActiveCallObserver(this, 7)
            callHoldStatusObserver = ActiveCallObserver(this, 0)
            shouldConvertToForegroundObserver = ActiveCallObserver(this, 1)
            reInitAudioRouterObserver = ActiveCallObserver(this, 2)
            callDataObserver = ActiveCallObserver(this, 3)
            callStatusObserver = CallStatusObserver(this)


            // observeForever is not tied to the lifecycle, so these observers stay attached until
            // removeStateObservers removes them.
            callState.isSpeakerOn.observeForever(speakerStateObserver)
            callState.isMuted.observeForever(muteStateObserver)
            callState.isBluetoothOn.observeForever(bluetoothStateObserver)
            callState.isOnHold.observeForever(callHoldStatusObserver)
            callState.shouldConvertToForeground.observeForever(shouldConvertToForegroundObserver)
            callState.callData.observeForever(callDataObserver)
            callState.callStatus.observeForever(callStatusObserver)
            callState.reInitAudioRouter.observeForever(reInitAudioRouterObserver)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        AppUtil.inject(this)
        // The registry only reaches CREATED here, and lifecycle-bound observers run only from
        // STARTED onward.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // The notifier receives the isEcCall value as it stands when the service is created.
        activeCallServiceHelper = ActiveCallNotifier(this, featureFlagProvider, callState.isEcCall.value)
        notificationSwitchReceiver = RoutingBroadcastReceiver(this, 8)

        val filter = IntentFilter("ACTION_NOTIFICATION_SPEAKER_BTN")
        filter.addAction("ACTION_NOTIFICATION_MUTE_BTN")
        filter.addAction("ACTION_NOTIFICATION_END_CALL_BTN")
        // Because the receiver is registered as not exported, only broadcasts from this app reach
        // the notification buttons.
        baseContext.registerReceiver(notificationSwitchReceiver,
                filter, Context.RECEIVER_NOT_EXPORTED)
        phoneCallReceiver = PhoneCallReceiver()
        val phoneCallReceiverFilter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        phoneCallReceiverFilter.addAction("android.SipDemo.INCOMING_CALL")

        // The receiver keeps this context so that unregisterObservers can unregister it later.
        phoneCallReceiver.context = this
        phoneCallReceiver.phoneCallListener = this
        // The receiver is exported, but senders must hold READ_PHONE_STATE.
        registerReceiver(phoneCallReceiver, phoneCallReceiverFilter,
                Manifest.permission.READ_PHONE_STATE, null, Context.RECEIVER_EXPORTED)

        // A PROXIMITY_SCREEN_OFF wake lock turns the screen off while it is held, and
        // onSensorChanged acquires it only while audio uses the earpiece.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        if (proximitySensor != null) {
            sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ActiveCallService")
        }

        // MCR calls start on the speaker, and every other call type starts on the private route.
        startAudioRouting(callState.callType.value == CallType.MCR)
    }

    /**
     * Resets the router, then detects output devices. Either a wired or a USB headset counts as
     * wired. A Bluetooth headset is marked available only when the adapter is enabled, SCO is
     * available off call, BLUETOOTH_CONNECT is granted (or the OS is older than S) and the HEADSET
     * profile is connected. The router then registers receivers for plugging and Bluetooth
     * changes.
     */
    fun startAudioRouting(isMcrCall: Boolean) {
        val router = audioRouter
        val activeCallHolder = ActiveCallHolder(this)
        router.isMcrCall = isMcrCall
        router.userSelectedOutputAudioDevice = AudioRoute.NON
        router.audioDevices.clear()
        val audioManager = router.audioManager
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
        var hasWiredHeadset = false
        for (device in devices) {
            val type = device.type
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                hasWiredHeadset = true
                break
            }
            // Wired headphones end the search without counting as a headset.
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                break
            }
        }
        router.isWiredHeadsetConnected = hasWiredHeadset
        router.scoState = BluetoothScoState.NOT_AVAILABLE
        val bluetoothAdapter = router.bluetoothAdapter
        val context = router.context
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled && audioManager.isBluetoothScoAvailableOffCall) {
            router.bluetoothAdapter!!.getProfileProxy(context, router.bluetoothProfileListener, BluetoothProfile.HEADSET)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Log.d("AudioRouter",
                        "hasBluetoothHeadset: Missing permission for BLUETOOTH_CONNECT! Missing permission for BLUETOOTH_CONNECT! Defaulting BluetoothState to HEADSET_UNAVAILABLE")
            } else if (router.bluetoothAdapter!!.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                router.scoState = BluetoothScoState.HEADSET_AVAILABLE
            }
        }
        router.refresh()
        context.registerReceiver(router.headsetReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
        val bluetoothFilter = IntentFilter()
        bluetoothFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        bluetoothFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")
        router.context.registerReceiver(router.bluetoothHeadsetReceiver, bluetoothFilter,
                Manifest.permission.BLUETOOTH, null, Context.RECEIVER_EXPORTED)
        router.audioRouterEvents = activeCallHolder
        router.refresh()
        // The mode is set to MODE_IN_COMMUNICATION whatever the focus result, but routes and mute
        // are chosen only when focus is granted.
        val focusResult = audioManager.requestAudioFocus(router.audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (router.isWiredHeadsetConnected) {
                router.setSpeakerphoneOn(false)
            } else if (router.scoState!!.ordinal > BluetoothScoState.HEADSET_UNAVAILABLE.ordinal) {
                router.setBluetoothScoOn(true)
            } else {
                router.setSpeakerphoneOn(false)
            }

            // Route priority is wired headset, then Bluetooth, then earpiece, and an MCR call
            // always overrides it with the speaker. For example, an MCR call with a Bluetooth
            // headset sets the speaker on, bluetoothState false, speakerState true and the route
            // SPEAKER. A non-MCR call with a wired headset picks WIRED_HEADSET.
            if (audioRouter.isWiredHeadsetConnected) {
                audioRouter.setSpeakerphoneOn(isMcrCall)
                // These setValue calls need the main thread, which holds when this runs from
                // onCreate.
                bluetoothState.value = false
                speakerState.value = isMcrCall
                audioRouter.userSelectedOutputAudioDevice =
                        if (isMcrCall) AudioRoute.SPEAKER else AudioRoute.WIRED_HEADSET
            } else if (audioRouter.isBluetoothAvailable()) {
                audioRouter.setSpeakerphoneOn(isMcrCall)
                bluetoothState.value = !isMcrCall
                speakerState.value = isMcrCall
                audioRouter.userSelectedOutputAudioDevice =
                        if (isMcrCall) AudioRoute.SPEAKER else AudioRoute.BLUETOOTH
            } else {
                audioRouter.setSpeakerphoneOn(isMcrCall)
                speakerState.value = isMcrCall
                audioRouter.userSelectedOutputAudioDevice =
                        if (isMcrCall) AudioRoute.SPEAKER else AudioRoute.PHONE
            }
            // Every call starts unmuted once focus is granted.
            muteState.value = false
            audioRouter.setMicrophoneMute(false)
        }
    }

    /**
     * While the call is on hold its status is published again every [delayMs]; the runnable
     * posts itself until releaseCallResources removes it.
     */
    fun publishPeriodicCallStatusOnHoldAsync(delayMs: Long) {
        if (callState.isOnHold.value == true) {
            notifyCallStatus(MessageDataProto.CallStatus.ON_HOLD)
        }
        // The repost depends only on the runnable being non-null, not on the hold state, so the
        // loop keeps running after hold ends and publishes nothing while off hold.
        pendingHoldRunnable?.let { mainHandler.postDelayed(it, delayMs) }
    }

    /**
     * Returns false and changes nothing when there is no active call. It writes callState.isOnHold
     * directly rather than holdState.
     */
    fun setCallOnHold(isOnHold: Boolean): Boolean {
        twilioCall?.let {
            it.hold(isOnHold)
            callState.isOnHold.value = isOnHold
            return true
        }
        return false
    }

    /**
     * Build call audio and status data from current state.
     * Optionally override call status when it needs to be reported.
     */
    fun buildCallData(callStatus: MessageDataProto.CallStatus? = null): MessageDataProto.CallData {
        val builder = MessageDataProto.CallData.newBuilder()
        // The route the user picked becomes the audio source, and NON or any other value maps to
        // OTHER.
        val audioSource = when (audioRouter.userSelectedOutputAudioDevice) {
            AudioRoute.BLUETOOTH -> MessageDataProto.AudioSource.BLUETOOTH
            AudioRoute.PHONE -> MessageDataProto.AudioSource.PHONE
            AudioRoute.SPEAKER -> MessageDataProto.AudioSource.SPEAKER
            AudioRoute.WIRED_HEADSET -> MessageDataProto.AudioSource.HEADPHONE
            else -> MessageDataProto.AudioSource.OTHER
        }
        builder.audioSource = audioSource
        twilioCall?.let {
            // The sid is copied only when present, because protobuf builder setters throw on null.
            if (it.sid != null) {
                builder.callSid = it.sid
            }
        }

        callState.isMuted.value?.let { isMuted ->
            builder.isMuted = isMuted
        }

        callState.isOnHold.value?.let { isOnHold ->
            builder.isOnHold = isOnHold
        }

        // An explicit status always wins. Otherwise hold overrides the call status:
        // CALL_CONNECTED_SUCCESS while on hold reports ON_HOLD. A null or unlisted state, such as
        // CALL_FAILED, reports UNKNOWN_CALL_STATUS.
        builder.callStatus = callStatus ?: when {
            callState.isOnHold.value == true -> MessageDataProto.CallStatus.ON_HOLD
            else -> {
                when (callState.callStatus.value) {
                    CallState.CALL_USER_INITIATED, CallState.CALL_CRASH_INITIATED -> MessageDataProto.CallStatus.CONNECTING
                    CallState.CALL_RINGING -> MessageDataProto.CallStatus.RINGING
                    CallState.CALL_CONNECTED_SUCCESS, CallState.CALL_RECONNECTED -> MessageDataProto.CallStatus.CONNECTED
                    CallState.CALL_RECONNECTING -> MessageDataProto.CallStatus.RECONNECTING
                    CallState.CALL_DISCONNECTED_SUCCESS -> MessageDataProto.CallStatus.DISCONNECTED
                    else -> MessageDataProto.CallStatus.UNKNOWN_CALL_STATUS
                }
            }
        }

        val callType = when (callState.callType.value) {
            CallType.BB -> MessageDataProto.CallType.BB
            CallType.MCR -> MessageDataProto.CallType.MCR
            CallType.ROADSIDE -> MessageDataProto.CallType.ROADSIDE
            CallType.SOS -> MessageDataProto.CallType.SOS
            else -> MessageDataProto.CallType.UNKNOWN_CALL_TYPE
        }
        builder.callType = callType
        return builder.build()
    }

    /**
     * Clears all shared call state with setValue, so this must run on the main thread. It then
     * stops the hold loop, detaches the command listener, removes the notification and calls
     * stopSelf, which leads to onDestroy for the audio and receiver cleanup.
     */
    fun releaseCallResources() {
        callState.isServiceStarted.value = false
        callState.callData.value = null
        callState.isOnHold.value = null
        callState.isSpeakerOn.value = null
        callState.isMuted.value = null
        callState.isBluetoothOn.value = null
        callState.callStatus.value = null
        callState.callType.value = null
        pendingHoldRunnable?.let {
            mainHandler.removeCallbacks(it)
            pendingHoldRunnable = null
        }
        realtimeCommandProcessor.callCommandListener = null
        muteState.removeObserver(notificationMuteStateObserver)
        stopForeground(true)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 1003 is the same notification id that dismissNotification cancels.
        notificationManager.cancel(1003)
        stopSelf()
    }

    /**
     * A null or unlisted status sends no widget broadcast but is still published. Publishing runs
     * on the Default dispatcher inside serviceScope, so it ends when onDestroy cancels the job.
     */
    fun notifyCallStatus(callStatus: MessageDataProto.CallStatus?) {
        when (callStatus) {
            MessageDataProto.CallStatus.CONNECTING,
            MessageDataProto.CallStatus.RINGING,
            MessageDataProto.CallStatus.CONNECTED,
            MessageDataProto.CallStatus.ON_HOLD,
            MessageDataProto.CallStatus.RECONNECTING -> broadcastWidgetAction("ActionCallInProgress")
            MessageDataProto.CallStatus.DISCONNECTED -> broadcastWidgetAction("ActionCallEnded")
            else -> {
            }
        }
        serviceScope.launch { CallDataPublisher(this@ActiveCallService, callStatus).publish() }
    }

    /**
     * After this, audioPlayer's media player is released and cannot be played again.
     */
    fun unregisterObservers() {
        removeStateObservers()
        phoneCallReceiver.context?.unregisterReceiver(phoneCallReceiver)
        audioPlayer.mediaPlayer.release()
    }

    /**
     * The sources are removed unconditionally, since removing a source that was never added does
     * nothing. callStatusObserver is the last observer field assigned in onStartCommand, so once
     * it is initialized all the others are too, and the early return covers a service that was
     * never started.
     */
    private fun removeStateObservers() {
        callState.isSpeakerOn.removeSource(this@ActiveCallService.speakerState)
        callState.isMuted.removeSource(this@ActiveCallService.muteState)
        callState.isBluetoothOn.removeSource(this@ActiveCallService.bluetoothState)
        callState.isOnHold.removeSource(this@ActiveCallService.holdState)
        if (!::callStatusObserver.isInitialized) return
        callState.callStatus.removeObserver(callStatusObserver)
        callState.callData.removeObserver(callDataObserver)
        callState.shouldConvertToForeground.removeObserver(shouldConvertToForegroundObserver)
        callState.isSpeakerOn.removeObserver(speakerStateObserver)
        callState.isBluetoothOn.removeObserver(bluetoothStateObserver)
        callState.isMuted.removeObserver(muteStateObserver)
        callState.isOnHold.removeObserver(callHoldStatusObserver)
        callState.reInitAudioRouter.removeObserver(reInitAudioRouterObserver)
    }


    /**
     * Uses explicit intents aimed at the two widget classes, and receivers must hold the widget
     * broadcast permission.
     */
    fun broadcastWidgetAction(action: String) {
        val safetyIntent = Intent(applicationContext, SafetyWidget::class.java)
        val callAdvisorIntent = Intent(applicationContext, CallAdvisorWidget::class.java)

        safetyIntent.action = action
        callAdvisorIntent.action = action
        sendBroadcast(safetyIntent, "com.onstar.guardian.permission.WIDGET_BROADCAST")
        sendBroadcast(callAdvisorIntent, "com.onstar.guardian.permission.WIDGET_BROADCAST")
    }

    /**
     * The call reference is cleared first, so callStateHolder reports no call in progress before
     * observers react to the new status. A null exception means a normal hang-up.
     */
    override fun onDisconnected(call: Call, ex: CallException?) {
        setTwilioCall(null)
        if (ex == null) {
            callState.callStatus.value = CallState.CALL_DISCONNECTED_SUCCESS
        } else {
            callState.callStatus.value = CallState.CALL_FAILED
        }
    }

    fun setTwilioCall(call: Call?) {
        this.twilioCall = call
        callStateHolder.setCallInProgress(call != null)
    }

    /**
     * When the end was requested while the call was still connecting, it is disconnected and
     * released straight away. Otherwise the start time uses elapsedRealtime, the time base
     * setChronometer expects, so the notification timer counts from the connect moment. The timer
     * is always set, but the notification is shown only when shouldConvertToForeground is true.
     */
    override fun onConnected(call: Call) {
        setTwilioCall(call)
        if (isEndRequested) {
            twilioCall!!.disconnect()
            setTwilioCall(null)
            releaseCallResources()
        } else {
            val callStartTimeMillis = SystemClock.elapsedRealtime()
            callState.callStartTime.value = callStartTimeMillis
            callState.callStatus.value = CallState.CALL_CONNECTED_SUCCESS

            // With the hold feature on, every call is put on hold as soon as it connects.
            if (isCallHoldFeatureEnabled()) setCallOnHold(true)

            val isSpeakerOn = callState.isSpeakerOn.value
            val isMuted = callState.isMuted.value
            val shouldConvertToForeground = callState.shouldConvertToForeground.value
            val isOnHold = holdState.value
            activeCallServiceHelper.callRemoteViews.setChronometer(R.id.chronometer_call_timer,
                    callStartTimeMillis, null, true)
            if (shouldConvertToForeground == true) {
                activeCallServiceHelper.showNotification(isSpeakerOn, isMuted, isOnHold)
            }

        }
    }

    override fun onConnectFailure(call: Call, e: CallException) {
        callState.callStatus.value = CallState.CALL_FAILED
    }

    override fun onReconnecting(call: Call, callException: CallException) {
        callState.callStatus.value = CallState.CALL_RECONNECTING
    }

    override fun onReconnected(call: Call) {
        callState.callStatus.value = CallState.CALL_RECONNECTED
    }

    override fun onRinging(call: Call) {
        // This status is posted rather than set, so observers see it on a later main-thread pass.
        callState.callStatus.postValue(CallState.CALL_RINGING)
    }

    /**
     * Does the notification part of releaseCallResources but leaves call state and the service
     * running.
     */
    fun dismissNotification() {
        stopForeground(true)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1003)
        muteState.removeObserver(notificationMuteStateObserver)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Accuracy changes are ignored.
    }

    /**
     * If audio goes to a wired headset, Bluetooth SCO or the speaker, the wake lock is released.
     * Otherwise a reading below 3.0 acquires it and a higher reading releases it. The isHeld
     * checks matter because wake locks are reference counted. The timeout is 10 × 60 × 1000 =
     * 600000 ms, so the lock releases itself after ten minutes.
     */
    override fun onSensorChanged(event: SensorEvent) {

        if(proximitySensor!=null) {
            val distance = event.values[0]
            if (audioRouter.isWiredHeadsetConnected
                    || audioRouter.audioManager.isBluetoothScoOn
                    || audioRouter.audioManager.isSpeakerphoneOn) {
                if (proximityWakeLock!!.isHeld) {
                    proximityWakeLock!!.release()
                }
            } else {
                if (distance < 3.0f) {
                    if (!proximityWakeLock!!.isHeld) {
                        proximityWakeLock!!.acquire(10 * 60 * 1000L)
                    }
                } else {
                    if (proximityWakeLock!!.isHeld) {
                        proximityWakeLock!!.release()
                    }
                }
            }
        }
    }


    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * Both conditions must hold: the call is an EC call and the flag is true. A null flag value
     * counts as false.
     */
    fun isCallHoldFeatureEnabled(): Boolean {
        return callState.isEcCall.value == true && featureFlagProvider.getFeatureValue(FeatureFlag.EC_CALL_HOLD) as Boolean? == true
    }

    /**
     * Turns SCO off if it is on, or else the speaker, then restores MODE_NORMAL and gives up audio
     * focus. The router receivers are unregistered inside try blocks because unregisterReceiver
     * throws for a receiver that is not registered.
     */
    override fun onDestroy() {
        unregisterReceiver(notificationSwitchReceiver)
        unregisterObservers()

        if (proximitySensor!=null && proximityWakeLock != null && proximityWakeLock!!.isHeld) {
            proximityWakeLock!!.release()
        }

        val router = audioRouter
        val audioManager = router.audioManager
        if (audioManager.isBluetoothScoOn) {
            router.setBluetoothScoOn(false)
        } else {
            router.setSpeakerphoneOn(false)
        }
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.abandonAudioFocus(router.audioFocusChangeListener)
        val headsetReceiver = router.headsetReceiver
        val context = router.context
        if (headsetReceiver != null) {
            try {
                context.unregisterReceiver(headsetReceiver)
            } catch (e: Exception) {
                // Receiver may already be unregistered.
            }
        }
        val bluetoothHeadsetReceiver = router.bluetoothHeadsetReceiver
        if (bluetoothHeadsetReceiver != null) {
            try {
                context.unregisterReceiver(bluetoothHeadsetReceiver)
            } catch (e: Exception) {
                // Receiver may already be unregistered.
            }
        }

        // onCreate always assigns sensorManager, so the !! holds once onCreate has run.
        sensorManager!!.unregisterListener(this)
        // Cancelling the job stops any CallDataPublisher still running.
        serviceJob.cancel(null)
        super.onDestroy()
    }
}
