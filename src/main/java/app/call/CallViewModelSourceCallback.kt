package app.call

import com.gm.guardian.data.remote.model.CallResponse

/**
 * Carries a value the call screen sets on one of its own sources into the shared call state:
 * kind 0 speaker, 1 mute, 2 Bluetooth, anything else the call (hold) response.
 */
class CallViewModelSourceCallback(
    private val viewModel: CallViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val state = viewModel.callState
        when (kind) {
            0 -> state.isSpeakerOn.value = value as Boolean?
            1 -> state.isMuted.value = value as Boolean?
            2 -> state.isBluetoothOn.value = value as Boolean?
            else -> state.callResponse.value = value as CallResponse?
        }
    }
}
