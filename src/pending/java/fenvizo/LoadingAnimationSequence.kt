package fenvizo

import com.onstar.guardian.R
import kotlinx.coroutines.delay

class LoadingAnimationSequence(private val loadingState: AnimationState) {
    suspend fun run() {
        showErrorState.value = false
        lottieResId.value = R.raw.os_logo_lottie
        // Int.MAX_VALUE keeps the logo looping until a later sequence sets a finite count.
        lottieIterations.value = Int.MAX_VALUE
        // loadingState must be a LoadingState, or this cast throws.
        infoMessage.value = (loadingState as LoadingState).creatingAccountText
        showErrorState.value = true
        delay(1250)
        showErrorState.value = false
        delay(1250)
        infoMessage.value = (loadingState as LoadingState).addingAccountText
        showErrorState.value = true
    }
}
