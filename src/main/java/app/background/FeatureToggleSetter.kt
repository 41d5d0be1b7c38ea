package app.background

import com.gm.guardian.service.ActiveCallService

class FeatureToggleSetter(private val s: ActiveCallService, private val featureIndex: Int) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        // Index 0 sets speaker, 1 mute and 2 Bluetooth. Any other index sets hold. Each value is
        // written only when it differs, and null is written as given.
        when (featureIndex) {
            0 -> if (s.callState.isSpeakerOn.value != enabled) s.callState.isSpeakerOn.value = enabled
            1 -> if (s.callState.isMuted.value != enabled) s.callState.isMuted.value = enabled
            2 -> if (s.callState.isBluetoothOn.value != enabled) s.callState.isBluetoothOn.value = enabled
            else -> if (s.callState.isOnHold.value != enabled) s.callState.isOnHold.value = enabled
        }
    }
}
