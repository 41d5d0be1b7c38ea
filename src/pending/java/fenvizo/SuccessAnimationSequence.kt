package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class SuccessAnimationSequence(private val message: String) {
    suspend fun run() {
        delay(1250)
        showErrorState.value = false
        showSuccessState.value = false
        // A single iteration ends the endless loop before the checkmark is swapped in.
        lottieIterations.value = 1
        delay(1250)
        lottieResId.value = R.raw.success_checkmark_lottie
        showSuccessState.value = true
        infoMessage.value = message
        showErrorState.value = true
    }
}
