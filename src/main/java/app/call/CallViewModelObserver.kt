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
            0 -> viewModel.callStatusLiveData.value = value as CallState
            1, 2, 3, 4 -> applyFlag(value as Boolean)
            else -> viewModel.callTimeLiveData.value = (value as Number).toLong()
        }
    }

    fun applyFlag(flag: Boolean) {
        when (kind) {
            1 -> viewModel.isSpeakerOn.value = flag
            2 -> viewModel.isMuted.value = flag
            // Bluetooth counts as on only while the audio router reports it available.
            3 -> viewModel.isBluetoothOn.value = viewModel.audioRouter.isAvailable() && flag
            else -> viewModel.isConnecting.value = flag
        }
    }
}
