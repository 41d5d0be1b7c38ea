// Stand-in for lottie-compose (its POM imports a compose BOM the registry lacks): the composition
// is loaded by the served Lottie library and played in its LottieAnimationView inside the layout.
package com.airbnb.lottie.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/** Where a composition comes from. */
sealed class LottieCompositionSpec {
    /** A composition in res/raw. */
    data class RawRes(val resId: Int) : LottieCompositionSpec()
}

/** The composition of [spec], null until it is loaded. */
@Composable
fun rememberLottieComposition(spec: LottieCompositionSpec): State<LottieComposition?> {
    val context = LocalContext.current
    val state = remember(spec) { mutableStateOf<LottieComposition?>(null) }
    DisposableEffect(spec) {
        val task = when (spec) {
            is LottieCompositionSpec.RawRes -> LottieCompositionFactory.fromRawRes(context, spec.resId)
        }
        val listener = LottieListener<LottieComposition> { state.value = it }
        task.addListener(listener)
        onDispose { task.removeListener(listener) }
    }
    return state
}

/** Plays [composition] [iterations] times (Int.MAX_VALUE: for ever) while [isPlaying]. */
@Composable
fun LottieAnimation(
    composition: LottieComposition?,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    iterations: Int = 1,
) {
    AndroidView(factory = { LottieAnimationView(it) }, modifier = modifier, update = { view ->
        if (composition != null && view.composition != composition) view.setComposition(composition)
        view.repeatCount = if (iterations == Int.MAX_VALUE) LottieDrawable.INFINITE else iterations - 1
        if (isPlaying && composition != null) {
            if (!view.isAnimating) view.playAnimation()
        } else {
            view.pauseAnimation()
        }
    })
}
