package app.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import app.bridge.RoutingBroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Routes the call audio between the earpiece, the speaker, a wired headset and a Bluetooth
 * headset. The call service fills the device state when a call starts (startAudioRouting) and
 * the receivers below keep it current while the call is up.
 */
class AudioRouter(val context: Context) {

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    /** An MCR (crash) call starts on the speaker. */
    var isMcrCall = false

    /** The route the user (or the call's start) chose; NON before a call. */
    var userSelectedOutputAudioDevice: AudioRoute = AudioRoute.NON

    /** The routes available now, rebuilt by [refresh]. */
    val audioDevices = ArrayList<AudioRoute>()

    var isWiredHeadsetConnected = false

    var scoState: BluetoothScoState? = BluetoothScoState.NOT_AVAILABLE

    /** Set when the user asks for Bluetooth audio (after the permission check). */
    val bluetoothRequested = MutableStateFlow(false)

    /** The service that is told about route changes while a call is up. */
    var audioRouterEvents: Any? = null

    var bluetoothHeadset: BluetoothHeadset? = null

    val audioFocusChangeListener = AudioFocusListener()

    val bluetoothProfileListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            if (profile != BluetoothProfile.HEADSET) return
            bluetoothHeadset = proxy as BluetoothHeadset
            refresh()
        }

        override fun onServiceDisconnected(profile: Int) {
            if (profile != BluetoothProfile.HEADSET) return
            bluetoothHeadset = null
            scoState = BluetoothScoState.HEADSET_UNAVAILABLE
            refresh()
        }
    }

    /** Follows a wired headset being plugged in or out (state 1 is plugged). */
    val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isWiredHeadsetConnected = intent.getIntExtra("state", 0) == 1
            refresh()
        }
    }

    /** Follows the Bluetooth headset's connection and its SCO audio link. */
    val bluetoothHeadsetReceiver = RoutingBroadcastReceiver(this, 6)

    /** The route the audio takes now. */
    val currentRoute: AudioRoute?
        get() = when {
            audioManager.isBluetoothScoOn -> AudioRoute.BLUETOOTH
            audioManager.isSpeakerphoneOn -> AudioRoute.SPEAKER
            isWiredHeadsetConnected -> AudioRoute.WIRED_HEADSET
            else -> AudioRoute.PHONE
        }

    /** Rebuilds [audioDevices]: the earpiece and speaker always, a headset when one is there. */
    fun refresh() {
        audioDevices.clear()
        audioDevices.add(AudioRoute.PHONE)
        audioDevices.add(AudioRoute.SPEAKER)
        if (isWiredHeadsetConnected) audioDevices.add(AudioRoute.WIRED_HEADSET)
        if (isBluetoothAvailable()) audioDevices.add(AudioRoute.BLUETOOTH)
    }

    /** A Bluetooth headset is connected (with or without its audio link). */
    fun isBluetoothAvailable(): Boolean =
        (scoState?.ordinal ?: 0) > BluetoothScoState.HEADSET_UNAVAILABLE.ordinal

    fun isAvailable(): Boolean = isBluetoothAvailable()

    fun selectAudioRoute(route: AudioRoute) {
        userSelectedOutputAudioDevice = route
    }

    fun setSpeakerphoneOn(on: Boolean) {
        audioManager.isSpeakerphoneOn = on
    }

    fun setBluetoothScoOn(on: Boolean) {
        if (on) audioManager.startBluetoothSco() else audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = on
    }

    fun setMicrophoneMute(mute: Boolean) {
        audioManager.isMicrophoneMute = mute
    }
}
