/*
 * Shows the looping logo animation with the creating-account text, clears falseState after 1250
 * ms, then 1250 ms later shows the adding-account text.
 */
package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class LoadingAnimationSequence(private val loadingState: ScreenState) {
    suspend fun run() {
        falseState.value = false
        lottieResId.value = R.raw.os_logo_lottie
        // Int.MAX_VALUE iterations keeps the logo animation repeating for as long as the loading
        // screen lasts.
        lottieIterations.value = Int.MAX_VALUE
        // loadingState must be a LoadingState, or this cast throws ClassCastException.
        emptyStringState.value = (loadingState as LoadingState).creatingAccountText
        falseState.value = true
        delay(1250)
        falseState.value = false
        delay(1250)
        emptyStringState.value = (loadingState as LoadingState).addingAccountText
        falseState.value = true
    }
}
