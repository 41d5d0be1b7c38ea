/*
 * Applies one call-state LiveData stream, chosen by kind, to an active call service. Kind 3 takes
 * a call response and decodes its token. For SOS calls it plays a localized connecting prompt and
 * connects the call when the prompt completes; otherwise it connects at once. Other kinds cast the
 * value to Boolean, and applyFlag, switching on the same kind, syncs speaker, foreground
 * notification, audio routing, mute, hold or Bluetooth state.
 */
package app.background

import android.content.res.Resources
import android.media.AudioAttributes
import android.os.Build
import android.util.Base64
import androidx.lifecycle.Observer
import app.audio.AudioRoute
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.guardian.model.NTSToken
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.service.ActiveCallService
import java.io.IOException

/**
 * A source whose value type does not match its kind makes onChanged throw ClassCastException: kind
 * 3 needs CallResponse, all others Boolean.
 */
class ActiveCallObserver(
    private val service: ActiveCallService,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The call's shared state is cleared (to null) when a call ends: nothing to apply then.
        if (value == null) return
        when (kind) {
            0 -> applyFlag(value as Boolean)
            1 -> applyFlag(value as Boolean)
            2 -> applyFlag(value as Boolean)
            3 -> run {
                val response = value as CallResponse
                val svc = service

                var ntsToken: NTSToken? = null
                val adapter = svc.moshi.adapter(NTSToken::class.java)
                try {
                    // Any failure decoding the Base64 JSON token is caught, leaving ntsToken null;
                    // the call still connects, with a null token.
                    ntsToken = adapter.fromJson(String(Base64.decode(response.ntsToken, Base64.DEFAULT)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only an explicit true skips the prompt; a null skipConnectingPrompt still plays
                // it.
                if (svc.callStateHolder.callType.value == CallType.SOS && svc.callStateHolder.skipConnectingPrompt.value != true) {
                    var promptFileName = "connecting_to_onstar_en.mp3"
                    if (svc.accessibilityUtil.isFrenchLanguage()) {
                        promptFileName = "connecting_to_onstar_fr.mp3"
                    } else {
                        // Spanish comes from the first system locale, not the app's: with the
                        // French check false, a system locale of es-MX selects the _es file, and
                        // any other language keeps English.
                        val lang = Resources.getSystem().configuration.locales.get(0).language
                        if (lang.equals("es", ignoreCase = true)) {
                            promptFileName = "connecting_to_onstar_es.mp3"
                        }
                    }
                    val audioPlayer = svc.audioPlayer
                    val completionListener = CallPromptCompletionListener(svc, response, ntsToken)
                    val player = audioPlayer.mediaPlayer
                    player.setAudioAttributes(AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .build())
                    // Stopping then resetting returns the player to idle, which setDataSource
                    // requires.
                    if (player.isPlaying) {
                        player.stop()
                    }
                    try {
                        player.reset()
                        audioPlayer.context.assets.openFd(promptFileName).use { descriptor ->
                            player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                        }
                        player.prepare()
                        player.start()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        ActiveCallService.connectCall(svc, response.number, response.token, ntsToken)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ActiveCallService.connectCall(svc, response.number, response.token, ntsToken)
                    }
                    // The call is connected once the prompt has finished playing
                    player.setOnCompletionListener(completionListener)
                } else {
                    ActiveCallService.connectCall(svc, response.number, response.token, ntsToken)
                }
            }
            4 -> applyFlag(value as Boolean)
            5 -> applyFlag(value as Boolean)
            6 -> applyFlag(value as Boolean)
            else -> applyFlag(value as Boolean)
        }
    }

    private fun applyFlag(flag: Boolean) {
        val svc = service
        when (kind) {
            // Kind 0 acts only on a real speaker change, redrawing the notification only when the
            // hold feature is off or startup is pending.
            0 -> if (svc.speakerState.value != flag) {
                svc.speakerState.setValue(flag)
                if (!svc.isCallHoldFeatureEnabled() || svc.isStartupPending) {
                    svc.activeCallServiceHelper.showNotification(flag, svc.muteState.value, svc.holdState.value)
                }
            }
            // Kind 1 true enters the foreground with a notification built from current speaker,
            // mute and hold values, via ForegroundCompat from Android 11 on, then starts observing
            // hold state; false dismisses it.
            1 -> if (flag) {
                val notification = svc.activeCallServiceHelper.buildNotification(
                        svc.speakerState.value, svc.muteState.value, svc.holdState.value)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ForegroundCompat.startCallForeground(svc, notification)
                } else {
                    svc.startForeground(1003, notification)
                }
                val obs = svc.notificationMuteStateObserver
                svc.holdState.observeForever(obs)
            } else {
                svc.dismissNotification()
            }
            // Kind 2 acts only on true, passing whether the call is muted.
            2 -> if (flag) {
                svc.startAudioRouting(svc.muteState.value == true)
            }
            4 -> if (svc.speakerState.value != flag) {
                ActiveCallService.setSpeakerOn(svc, flag)
            }
            // toggleMute takes no target, so it runs only when muteState differs from flag.
            5 -> if (svc.muteState.value != flag) {
                ActiveCallService.toggleMute(svc)
            }
            // Kind 6 passes flag as the hold value, with speaker read from
            // callStateHolder.speakerOn.
            6 -> svc.activeCallServiceHelper.showNotification(svc.callStateHolder.speakerOn.value, svc.muteState.value, flag)
            else -> if (svc.bluetoothState.value != flag) {
                if (flag) {
                    // With no Bluetooth available nothing changes and bluetoothState stays false,
                    // so a later true value retries.
                    if (svc.audioRouter.isBluetoothAvailable()) {
                        svc.audioRouter.selectAudioRoute(AudioRoute.BLUETOOTH)
                        svc.audioRouter.setSpeakerphoneOn(false)
                        svc.bluetoothState.setValue(true)
                        svc.muteState.setValue(false)
                    }
                } else {
                    svc.audioRouter.selectAudioRoute(AudioRoute.PHONE)
                    svc.audioRouter.setBluetoothScoOn(false)
                    svc.bluetoothState.setValue(false)
                    svc.audioRouter.setSpeakerphoneOn(false)
                    svc.muteState.setValue(false)
                }
            }
        }
    }
}
