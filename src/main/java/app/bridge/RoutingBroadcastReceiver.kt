/*
 * Dispatches each received broadcast on the integer kind fixed at construction, casting the stored
 * target to the type that kind expects and passing decoded intent data to it. Every branch first
 * hands the receiver and intent to ComponentHooks.traceReceiverIntent. A kind paired with the
 * wrong target fails with a ClassCastException only when a broadcast arrives, so callers must keep
 * the two matched. Kinds 11 and 12 act once: registerConnectivityReceiver subscribes the receiver
 * to connectivity changes, and the first broadcast that finds the holder ready starts the sync,
 * unregisters the receiver and clears target.
 */
package app.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v4.media.StringHelpers
import android.telephony.TelephonyManager
import android.util.Log
import app.audio.AudioRouter
import app.audio.BluetoothScoState
import app.autocapture.ComponentHooks
import app.broadcast.BroadcastManager
import cache.CachingManager
import app.background.CallState
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.ui.home.EmerChatActivity
import com.google.android.gms.iid.zzaf
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import app.logging2.AdviserOrigin
import invocation.SdkInvocationListener
import io.ably.lib.util.IntentUtils
import java.util.UUID
import app.brilaro.Logger2 as SdkLogger
import android.os.Build.VERSION as BuildVersion
import network.TelephonyCallback
import network.TelephonyNetworkListener
import app.tasks5.ConnectionRouter
import app.tasks5.IntentParser
import sync.SyncContextHolder
import trackers.BroadcastTracker
import app.service.NetworkMonitor
import app.brilaro.Logger2

/**
 * Broadcast receiver whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class RoutingBroadcastReceiver(
    @JvmField var target: Any?,
    @JvmField var kind: Int,
) : BroadcastReceiver() {
    // The third argument is not used.
    constructor(
        target: Any?,
        kind: Int,
        ignored: Int,
    ) : this(target, kind)

    /**
     * Pairs a ConnectionRouter with kind 3, the branch that parses each non-sticky intent and
     * routes it.
     */
    constructor(
        connectionRouter: ConnectionRouter,
    ) : this(connectionRouter, 3)

    /**
     * Pairs a TelephonyNetworkListener with kind 1, the branch that classifies the active network
     * and reports a type code.
     */
    constructor(
        networkListener: TelephonyNetworkListener,
    ) : this(networkListener, 1)

    /** Registers this receiver for connectivity changes (kind 11: FirebaseInstanceId, otherwise FirebaseMessaging). */
    fun registerConnectivityReceiver() {
        // Both branches register the same CONNECTIVITY_CHANGE filter on the holder's context and
        // differ only in log tag, so target must be a SyncContextHolder before this is called.
        // Kind 12 takes the else branch.
        val filter: IntentFilter
        when (kind) {
            11 -> {
                val cachingManager: CachingManager = FirebaseInstanceId.j
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    Log.d("FirebaseInstanceId", "Connectivity change received registered")
                }
                filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (target as SyncContextHolder).context.registerReceiver(this, filter)
            }
            else -> {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Connectivity change received registered")
                }
                filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (target as SyncContextHolder).context.registerReceiver(this, filter)
            }
        }
    }

    /**
     * Branches cast target without checks and several use intent or context with !!, so a null
     * intent or context throws in those kinds.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            // kind 0: refresh the target
            0 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                val activity = target as AttributeKey
                activity.refresh()
            }
            // kind 1: classify the active network and report it to the listener
            1 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val networkType: Int =
                    run {
                        // Code 0 means the state could not be read: there is no
                        // ConnectivityManager, or reading the active network threw
                        // SecurityException, as it can when the app lacks network-state
                        // permission.
                        if (connectivityManager == null) return@run 0
                        val activeNetworkInfo =
                            try {
                                connectivityManager.activeNetworkInfo
                            } catch (e: SecurityException) {
                                return@run 0
                            }
                        // No active network, or one that is not connected, yields code 1 before
                        // the type is examined.
                        if ((activeNetworkInfo == null) || !activeNetworkInfo.isConnected) {
                            return@run 1
                        }
                        // Framework network types are mapped to this receiver's own codes. For
                        // example, type 0 (mobile) with subtype 13 (LTE) gives 5, and type 1
                        // (Wi-Fi) gives 2.
                        when (activeNetworkInfo.type) {
                            1 -> 2
                            // Types 0, 4 and 5 are all mobile variants, so the code comes from the
                            // radio subtype. Any unlisted subtype falls to 6.
                            0, 4, 5 -> {
                                when (activeNetworkInfo.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    // Subtype 18 (IWLAN) gets the same code 2 as Wi-Fi.
                                    18 -> 2
                                    // Subtype 20 (NR) yields 9 only from API 29 onward, and 0
                                    // below it.
                                    20 -> if (BuildVersion.SDK_INT >= 29) 9 else 0
                                    else -> 6
                                }
                            }
                            6 -> 5
                            9 -> 7
                            else -> 8
                        }
                    }
                // From API 31, code 5 is not reported directly. A TelephonyCallback wrapping the
                // listener is registered on the main executor and unregistered straight away.
                // Every other code, and 5 on older APIs, goes straight to notifyType.
                if (BuildVersion.SDK_INT >= 31 && networkType == 5) {
                    val listener = target as TelephonyNetworkListener
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        @Suppress("NewApi")
                        val callback = TelephonyCallback(listener)
                        tm.registerTelephonyCallback(context.mainExecutor, callback)
                        tm.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        // The telephony callback could not be used; report type 5 directly.
                        TelephonyNetworkListener.notifyType(listener, 5)
                    }
                } else {
                    TelephonyNetworkListener.notifyType(target as TelephonyNetworkListener, networkType)
                }
            }
            // kind 2
            2 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                StringHelpers.v(target)
                throw NullPointerException()
            }
            // kind 3: route the parsed intent unless it is the initial sticky broadcast
            3 -> {
                // Kind 3 skips the sticky replay delivered at registration, so only live
                // broadcasts are parsed with the router's own config and state.
                ComponentHooks.traceReceiverIntent(this, intent)
                if (!isInitialStickyBroadcast) {
                    val connectionRouter = target as ConnectionRouter
                    connectionRouter.route(
                        IntentParser.parse(
                            context,
                            intent,
                            connectionRouter.parserConfig,
                            connectionRouter.parserState,
                        ),
                    )
                }
            }
            // kind 4: hand the intent to the tracker
            4 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // A null intent is dropped rather than forwarded to the tracker.
                if (intent != null) {
                    (target as BroadcastTracker).onIntentReceived(intent)
                }
            }
            // kind 5: network connectivity change
            5 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                if ((intent != null) && (intent.action != null) &&
                    intent.action.equals("android.net.conn.CONNECTIVITY_CHANGE")
                ) {
                    // Only the CONNECTIVITY_CHANGE action triggers an update. Other actions and a
                    // null intent or action are ignored.
                    Logger2.getInstance().debug(NetworkMonitor.TAG, "Network broadcast received")
                    val monitor = target as NetworkMonitor
                    // The monitor is pushed its own freshly read state rather than anything taken
                    // from the intent.
                    monitor.update(monitor.currentState())
                }
            }
            // kind 6: Bluetooth headset connection and audio state
            6 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // The action string is built from two parts and compared in full, so only the
                // headset profile's connection and audio state actions are handled.
                val action = intent!!.action
                if (action == ("android.bluetooth.headset.profile.action." + "CONNECTION_STATE_CHANGED")) {
                    // Profile state 2 (connected) marks the headset available and 0 (disconnected)
                    // marks it unavailable. Both refresh the router. The missing-extra default of
                    // 0 is treated as a disconnect, and any other state leaves scoState untouched.
                    val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0)
                    if (state == 2) {
                        (target as AudioRouter).scoState = BluetoothScoState.HEADSET_AVAILABLE
                        (target as AudioRouter).refresh()
                    }
                    if (state == 0) {
                        (target as AudioRouter).scoState = BluetoothScoState.HEADSET_UNAVAILABLE
                        (target as AudioRouter).refresh()
                    }
                } else if (action == ("android.bluetooth.headset.profile.action." + "AUDIO_STATE_CHANGED")) {
                    // Audio states 10, 11 and 12 are disconnected, connecting and connected. The
                    // missing-extra default of 10 counts as disconnected. Only the disconnect
                    // refreshes the router, and not for the sticky replay. Connecting and
                    // connected just update scoState.
                    when (intent.getIntExtra("android.bluetooth.profile.extra.STATE", 10)) {
                        10 -> {
                            (target as AudioRouter).scoState = BluetoothScoState.HEADSET_AVAILABLE
                            if (!isInitialStickyBroadcast) {
                                (target as AudioRouter).refresh()
                            }
                        }
                        11 -> (target as AudioRouter).scoState = BluetoothScoState.SCO_CONNECTING
                        12 -> (target as AudioRouter).scoState = BluetoothScoState.SCO_CONNECTED
                    }
                }
            }
            // kind 7: Ably push activation result
            7 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                val ablyRealtimeMessenger = target as AblyRealtimeMessenger
                // A non-null error means activation failed. The result is logged as a fail or
                // success event either way.
                val errorInfo = IntentUtils.getErrorInfo(intent)
                if (errorInfo != null) {
                    ablyRealtimeMessenger.scrutinizer.sendEvent(
                        event = AdviserOrigin.PUSH_ACTIVATE_FAIL,
                        details = listOf(errorInfo.code.toString(), errorInfo.message),
                    )
                    // Each failure uses up one attempt. For example, with activationStep at 2, a
                    // failure leaves 1 and activation is retried. The next failure leaves 0, and
                    // the receiver is unregistered instead.
                    ablyRealtimeMessenger.activationStep--
                    if (ablyRealtimeMessenger.activationStep > 0) {
                        ablyRealtimeMessenger.activatePush()
                    } else {
                        BroadcastManager.getInstance(ablyRealtimeMessenger.appContext).unregister(this)
                    }
                } else {
                    ablyRealtimeMessenger.scrutinizer.sendEvent(
                        event = AdviserOrigin.PUSH_ACTIVATE_SUCCESS,
                        details = listOf(ablyRealtimeMessenger.ablyRealtime.device().id),
                    )
                    // On success the receiver unregisters and resets the step counter, so later
                    // activation broadcasts do not reach it.
                    BroadcastManager.getInstance(ablyRealtimeMessenger.appContext).unregister(this)
                    ablyRealtimeMessenger.activationStep = 0
                    val iSubscribedStringSet = ablyRealtimeMessenger.preferencesHelper.readStringSet("PUSH_CHANNEL_SUBS")
                    // The desired push channels are reconciled against the stored set. With
                    // desired {a, b} and stored {b, c}, a is subscribed and c unsubscribed, while
                    // b is left alone.
                    val channelsToSubscribe = ablyRealtimeMessenger.channels.push - iSubscribedStringSet
                    val channelsToUnsubscribe = iSubscribedStringSet - ablyRealtimeMessenger.channels.push.toSet()
                    // One random reference ties the overall start event to each per-channel event
                    // and subscription request of this pass.
                    val requesterRef = UUID.randomUUID().toString()
                    ablyRealtimeMessenger.scrutinizer.launchEvent(
                        event = AdviserOrigin.PUSH_SUB_ALL_INIT,
                        suid = requesterRef,
                        list = listOf(channelsToSubscribe.size.toString()),
                    )
                    channelsToSubscribe.forEach { channelToSubscribe ->
                        ablyRealtimeMessenger.scrutinizer.launchEvent(AdviserOrigin.PUSH_SUB_INIT, requesterRef, listOf(channelToSubscribe))
                        ablyRealtimeMessenger.subscribePushDevice(3, requesterRef, channelToSubscribe)
                    }
                    channelsToUnsubscribe.forEach { channelToUnsubscribe ->
                        ablyRealtimeMessenger.unsubscribePushDevice(3, channelToUnsubscribe)
                    }
                }
            }
            // kind 8: active call notification buttons
            8 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                val service = target as ActiveCallService
                // Buttons are acted on unless the call is on hold with the hold feature off. For
                // example, a null or false hold flag passes, and true passes only when
                // isCallHoldFeatureEnabled returns true.
                if (service.callState.isOnHold.value == null ||
                    service.callState.isOnHold.value != true ||
                    service.isCallHoldFeatureEnabled()
                ) {
                    // Action names are compared ignoring case. An unrecognised action does
                    // nothing.
                    val action = intent!!.action!!
                    if (action.equals("ACTION_NOTIFICATION_SPEAKER_BTN", ignoreCase = true)) {
                        // A null speaker state is treated as off before toggling, so the first
                        // press turns the speaker on.
                        if (service.speakerState.value == null) {
                            service.speakerState.value = false
                        }
                        ActiveCallService.setSpeakerOn(service, !service.speakerState.value!!)
                        // The notification is redrawn from the updated speaker, mute and hold
                        // values so its buttons match the new state.
                        service.activeCallServiceHelper.showNotification(
                            service.speakerState.value,
                            service.muteState.value,
                            service.callState.isOnHold.value,
                        )
                    } else if (action.equals("ACTION_NOTIFICATION_MUTE_BTN", ignoreCase = true)) {
                        ActiveCallService.toggleMute(service)
                        service.activeCallServiceHelper.showNotification(
                            service.speakerState.value,
                            service.muteState.value,
                            service.callState.isOnHold.value,
                        )
                    } else if (action.equals("ACTION_NOTIFICATION_END_CALL_BTN", ignoreCase = true)) {
                        // Ending a call only flags the request and posts CALL_USER_CANCELLED, so
                        // whatever observes callStatus carries out the hang-up.
                        service.isEndRequested = true
                        service.callState.callStatus.postValue(CallState.CALL_USER_CANCELLED)
                    }
                }
            }
            // kind 9: end the emergency chat
            9 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // The end command is sent only when the messenger is initialised. If sending, or
                // the cast to AblyRealtimeMessenger, throws, the catch still unsubscribes the
                // channel and finishes the activity, so the screen closes either way.
                try {
                    val emerViewModel = (target as EmerChatActivity).viewModel
                    if ((emerViewModel.realtimeMessenger as AblyRealtimeMessenger).isInitialized) {
                        (emerViewModel.realtimeMessenger as AblyRealtimeMessenger)
                            .sendChannelCmd(MessageDataProto.CmdMessage.ChannelCmd.ENDEMER)
                    }
                    val emerViewModel1 = (target as EmerChatActivity).viewModel
                    emerViewModel1.unsubscribeChannel()
                    val emerChatActivity = target as EmerChatActivity
                    emerChatActivity.finish()
                } catch (e: Exception) {
                    val emerViewModel = (target as EmerChatActivity).viewModel
                    emerViewModel.unsubscribeChannel()
                    val emerChatActivity = target as EmerChatActivity
                    emerChatActivity.finish()
                }
            }
            // kind 10: GSF callback for InstanceID
            10 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // Logging is gated on the InstanceID tag at debug level (3). The intent is then
                // passed unchanged to the target's zzh.
                if (Log.isLoggable("InstanceID", 3)) {
                    Log.d("InstanceID", "Received GSF callback via dynamic receiver")
                }
                val instanceIdHandler = target as zzaf
                instanceIdHandler.zzh(intent)
            }
            // kind 11: FirebaseInstanceId background sync once connected
            11 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // The sync runs at most once. It runs only when the holder is present and ready,
                // and it is then unregistered and target cleared, so a broadcast already queued
                // finds null and does nothing.
                val holder = target as SyncContextHolder?
                if (holder != null && holder.isReady) {
                    val cachingManager: CachingManager = FirebaseInstanceId.j
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.")
                    }
                    // Unregistering uses the holder's context, the same one
                    // registerConnectivityReceiver registered on.
                    FirebaseInstanceId.d(0L, holder)
                    holder.context.unregisterReceiver(this)
                    target = null
                }
            }
            // kind 12: FirebaseMessaging background sync once connected
            12 -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                // Same single-shot pattern as kind 11, for the FirebaseMessaging holder.
                val holder = target as SyncContextHolder?
                if (holder != null && holder.isReady) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    FirebaseMessaging.b(0L, holder)
                    holder.context.unregisterReceiver(this)
                    target = null
                }
            }
            // any other kind: SDK invocation state
            else -> {
                ComponentHooks.traceReceiverIntent(this, intent)
                SdkLogger.log("IBG-Core", "SDK invoked broadcast received")
                // Without extras nothing is reported. A missing "SDK invoking state" key reads as
                // false.
                if (intent!!.extras != null) {
                    val invoking = intent.extras!!.getBoolean("SDK invoking state")
                    (target as SdkInvocationListener).onInvokingStateChanged(invoking)
                }
            }
        }
    }

    companion object {
        /**
         * Kind 0 selects the branch that calls refresh on the target.
         */
        const val DEFAULT_KIND = 0
    }
}
