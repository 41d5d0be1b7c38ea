package app.call

import androidx.lifecycle.Observer
import app.background.CallState

class CallViewModelObserver(
    private val viewModel: CallViewModel,
    private val kind: Int
) : Observer<Any?> {
    /**
     * Writes use setValue, so this must run on the main thread.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // The call service clears the shared state (to null) when a call ends; a cleared
            // status, flag or start time changes nothing, so the next call's screen does not take
            // the last call's end for its own.
            0 -> if (value != null) viewModel.callStatusLiveData.value = value as CallState
            1, 2, 3, 4 -> if (value != null) applyFlag(value as Boolean)
            else -> if (value != null) viewModel.callTimeLiveData.value = (value as Number).toLong()
        }
        // The call screen's controls show while the call is connected.
        if (kind == 0) viewModel.showCallControls.set(value == CallState.CALL_CONNECTED_SUCCESS || value == CallState.CALL_RECONNECTED)
    }

    fun applyFlag(flag: Boolean) {
        when (kind) {
            1 -> viewModel.isSpeakerOn.value = flag
            2 -> viewModel.isMuted.value = flag
            // Bluetooth counts as on only while the audio router reports it available.
            3 -> viewModel.isBluetoothOn.value = viewModel.audioRouter.isAvailable() && flag
            else -> viewModel.isConnecting.value = flag
        }
        // The call screen's toggles and on-hold overlay follow the same flags.
        when (kind) {
            1 -> viewModel.speakerChecked.set(flag)
            2 -> viewModel.muteChecked.set(flag)
            3 -> viewModel.bluetoothChecked.set(viewModel.isBluetoothOn.value == true)
            else -> viewModel.showOnHoldOverlay.set(flag)
        }
    }
}
