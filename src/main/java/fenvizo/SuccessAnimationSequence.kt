/*
 * Waits 1250 ms, resets both flags and sets one Lottie pass, then after another 1250 ms shows the
 * success checkmark with the given message.
 */
package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class SuccessAnimationSequence(private val message: String) {
    suspend fun run() {
        delay(1250)
        falseState.value = false
        trueState.value = false
        lottieIterations.value = 1
        delay(1250)
        lottieResId.value = R.raw.success_checkmark_lottie
        trueState.value = true
        emptyStringState.value = message
        falseState.value = true
    }
}
