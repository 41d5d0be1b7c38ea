/*
 * Plays the error sequence: one Lottie pass, text hidden for 1250 ms, then the error animation and
 * the ErrorState message are shown.
 */
package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class ErrorAnimationSequence(private val errorState: ScreenState) {
    suspend fun run() {
        lottieIterations.value = 1
        falseState.value = false
        delay(1250)
        lottieResId.value = R.raw.error_x_lottie
        // errorState must be an ErrorState, or this cast throws ClassCastException.
        emptyStringState.value = (errorState as ErrorState).errorMessage
        falseState.value = true
        showErrorState.value = true
    }
}
