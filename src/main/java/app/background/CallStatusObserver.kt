/*
 * Reacts to each change of the service's call state by telling the server, the widget and other
 * components what happened. It also frees the call resources once a call ends. Each end state
 * (failed, disconnected, user cancelled) reports its status through notifyCallStatus and then
 * calls releaseCallResources. A successful connection registers the service as the command
 * listener and schedules a delayed status publish on the main handler. User-initiated and
 * crash-initiated calls only send a widget action.
 */
package app.background

import adviser.PrefsRemoteConfigStorage
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Observer
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.CrashReporter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class CallStatusObserver(private val s: ActiveCallService) : Observer<CallState?> {

    override fun onChanged(callStatus: CallState?) {
        when (callStatus) {
            CallState.CALL_USER_INITIATED, CallState.CALL_CRASH_INITIATED -> {
                // Both initiated states map to CONNECTING, so the widget receives
                // ActionCallInProgress.
                val status = MessageDataProto.CallStatus.CONNECTING

                // Send widget updates based on call state
                when (status) {
                    MessageDataProto.CallStatus.DISCONNECTED, MessageDataProto.CallStatus.FAILURE, MessageDataProto.CallStatus.CHANNEL_SLOW, MessageDataProto.CallStatus.DNS_ERROR ->
                        s.broadcastWidgetAction("ActionCallEnded")
                    MessageDataProto.CallStatus.CONNECTED, MessageDataProto.CallStatus.RECONNECTING, MessageDataProto.CallStatus.REJOINING, MessageDataProto.CallStatus.CONNECTING, MessageDataProto.CallStatus.RETRYING ->
                        s.broadcastWidgetAction("ActionCallInProgress")
                    else -> Unit
                }
            }
            CallState.CALL_FAILED -> {
                // Always log the failure
                s.serviceScope.launch {
                    val infoLog = InfoLogRequest().callFailure(
                        s.callState.callResponse.value?.id,
                        s.callState.callType.value, null
                    )
                    s.logHelper.saveInfoLogRequest(infoLog)
                }

                s.notifyCallStatus(MessageDataProto.CallStatus.FAILURE)
                s.releaseCallResources()
            }
            CallState.CALL_DISCONNECTED_SUCCESS -> {
                s.notifyCallStatus(MessageDataProto.CallStatus.DISCONNECTED)
                s.releaseCallResources()
            }
            CallState.CALL_CONNECTED_SUCCESS -> {
                // Hand the service to the command processor
                s.realtimeCommandProcessor.callCommandListener = s
                s.notifyCallStatus(MessageDataProto.CallStatus.CONNECTED)

                // Schedule periodic publishing of call status (default 5s)
                val publishIntervalS = (s.remoteConfigStorage as PrefsRemoteConfigStorage).preferences.readInt("CALL_PUBLISH_GAP_S", 5)
                val delayMs = TimeUnit.SECONDS.toMillis(publishIntervalS.toLong())
                s.pendingHoldRunnable = Runnable { s.publishPeriodicCallStatusOnHoldAsync(delayMs) }
                // The runnable is kept in pendingHoldRunnable and that same instance is posted, so
                // the !! cannot see null here.
                s.mainHandler.postDelayed(s.pendingHoldRunnable!!, delayMs)
            }
            CallState.CALL_USER_CANCELLED -> {
                // Stop outgoing emergency audio immediately
                val mediaPlayer = s.audioPlayer.mediaPlayer
                // Audio is stopped only when it is playing.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }

                val stopId = s.callState.callResponse.value?.id

                // If location sharing was not granted, don't run the location foreground service.
                if (!s.permissionManager.hasLocationPermission()) {
                    s.twilioCall?.disconnect()
                } else {
                    // Ask the trip service to send the end-call request
                    val serviceIntent = Intent(s, GuardianTripService::class.java)
                    serviceIntent.action = "actionSendEndCall"
                    if (stopId != null) {
                        serviceIntent.putExtra("keyEndCallId", stopId)
                    }
                    // On O and above the service starts through
                    // NotificationChannels.startCallForegroundService. Any exception there is
                    // reported and the flow still goes on to disconnect the call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            NotificationChannels.startCallForegroundService(s, serviceIntent)
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    } else {
                        s.startService(serviceIntent)
                    }

                    s.twilioCall?.disconnect()
                }

                // The DISCONNECTED status and the USER_ENDED_EMERGENCY broadcast both go out
                // before the resources are released.
                s.notifyCallStatus(MessageDataProto.CallStatus.DISCONNECTED)
                // Broadcast that the user ended the emergency call
                s.sendBroadcast(Intent("USER_ENDED_EMERGENCY"))
                s.releaseCallResources()
            }
            else -> Unit
        }
    }

}
