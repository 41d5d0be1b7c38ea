package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class ErrorAnimationSequence(private val errorState: AnimationState) {
    suspend fun run() {
        lottieIterations.value = 1
        showErrorState.value = false
        delay(1250)
        lottieResId.value = R.raw.error_x_lottie
        // errorState must be an ErrorState, or this cast throws ClassCastException.
        infoMessage.value = (errorState as ErrorState).errorMessage
        showErrorState.value = true
        showErrorContent.value = true
    }
}
