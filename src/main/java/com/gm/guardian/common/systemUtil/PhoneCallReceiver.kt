/*
 * Follows phone call state broadcasts and turns each change into call-start or call-end handling
 * on an ActiveCallService, which it reaches through phoneCallListener. It keeps the last state and
 * whether the call was incoming, so an IDLE broadcast can be read as a missed call, an ended
 * incoming call or an ended outgoing call. When the service's hold feature is on, mute and hold
 * states are stored as a call starts and restored when it ends.
 */
package com.gm.guardian.common.systemUtil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.onboarding2.PhoneCallListener
import com.gm.guardian.service.ActiveCallService
import java.util.Date

/**
 * PhoneCallReceiver
 * This BroadcastReceiver listens for phone call events.
 **/
class PhoneCallReceiver : BroadcastReceiver() {

    var context: Context? = null
    /**
     * Starts at IDLE, so an IDLE broadcast arriving first is dropped as a repeat.
     */
    private var lastCallState: Int = TelephonyManager.CALL_STATE_IDLE
    var incomingCall: Boolean = false
    /**
     * Must be set before any state broadcast arrives. Every handler reads it, and all but
     * handleCanceledCall cast it to ActiveCallService.
     */
    lateinit var phoneCallListener: PhoneCallListener
    private var phoneNumber: String = ""
    private var callStartTime: Date = Date()

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context == null || intent == null) return

        // An outgoing call broadcast only records the dialed number and never changes the call
        // state.
        if (intent.action == Intent.ACTION_NEW_OUTGOING_CALL) {
            if (intent.hasExtra(Intent.EXTRA_PHONE_NUMBER)) {
                phoneNumber = intent.extras!!.getString(Intent.EXTRA_PHONE_NUMBER).toString()
            }
        } else if (intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
            val stateString = intent.extras!!.getString(TelephonyManager.EXTRA_STATE)
            // Unknown state strings are treated as IDLE.
            val state = when (stateString) {
                TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
                TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
                TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
                else -> TelephonyManager.CALL_STATE_IDLE
            }

            // Repeats of the same state return early, so each handler runs once per transition.
            if (lastCallState == state) return

            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    // Trace: RINGING then IDLE is a missed or rejected call. RINGING, OFFHOOK,
                    // IDLE ends an incoming call. IDLE, OFFHOOK, IDLE ends an outgoing call,
                    // chosen by incomingCall.
                    lastCallState.takeIf { it == TelephonyManager.CALL_STATE_RINGING }?.let {
                        handleCanceledCall()
                    } ?: if (incomingCall) {
                        handleIncomingCallEnded()
                    } else {
                        handleOutgoingCallEnded()
                    }
                }

                TelephonyManager.CALL_STATE_RINGING -> {
                    handleIncomingCallStarted()
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    handleCallStarted()
                }
            }

            lastCallState = state
        }
    }

    private fun handleIncomingCallStarted() {
        incomingCall = true
        callStartTime = Date()

        // Store the current hold and mute states for restoration later
        (phoneCallListener as ActiveCallService).apply {
            pendingUnmute = holdState.value == true
            pendingMute = muteState.value == true
        }
    }

    private fun handleCallStarted() {
        // OFFHOOK straight from IDLE is an outgoing call. OFFHOOK after RINGING is an answered
        // incoming call whose states were already stored when ringing began.
        if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
            incomingCall = false
            callStartTime = Date()

            // Flag that the call is starting up
            (phoneCallListener as ActiveCallService).apply {
                if (isCallHoldFeatureEnabled()) {
                    // 1. Capture the current states
                    isStartupPending = true
                    pendingMute = muteState.value == true
                    pendingUnmute = holdState.value == true

                    // 2. Mute while the call starts
                    muteState.value = true
                }
                // Hold is set whether or not the hold feature is enabled.
                setCallOnHold(true)
            }
        } else {
            incomingCall = true
            callStartTime = Date()

            (phoneCallListener as ActiveCallService).apply {
                if (isCallHoldFeatureEnabled()) {
                    // 1. Flag that the call is starting up
                    isStartupPending = true

                    // 2. Mute while the call starts
                    muteState.value = true
                }
                setCallOnHold(true)
            }
        }
    }

    private fun handleIncomingCallEnded() {
        // Restore the stored states
        (phoneCallListener as ActiveCallService).apply {
            if (isCallHoldFeatureEnabled()) {
                isStartupPending = false
                muteState.value = pendingMute
                // If hold was already on before the call (pendingUnmute is true), hold is kept and
                // only the notification is dismissed. Otherwise hold is released.
                if (!pendingUnmute) setCallOnHold(false) else dismissNotification()
            } else {
                setCallOnHold(false)
            }
        }
    }

    private fun handleCanceledCall() {
        // A ringing call that was not answered leaves the service state as it was
        phoneCallListener
    }

    private fun handleOutgoingCallEnded() {
        // Restore the stored states
        (phoneCallListener as ActiveCallService).apply {
            if (isCallHoldFeatureEnabled()) {
                // This matches the incoming-call ending, except that the stored mute state is also
                // applied to the audio router's microphone.
                isStartupPending = false

                // 1. Restore the stored mute state
                muteState.value = pendingMute

                // 2. Restore the audio mute state as well
                audioRouter.setMicrophoneMute(pendingMute)

                if(!pendingUnmute) setCallOnHold(false) else dismissNotification()
            } else {
                setCallOnHold(false)
            }
        }
    }
}
