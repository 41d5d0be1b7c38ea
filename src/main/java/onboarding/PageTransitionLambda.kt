/*
 * Cross-fades pages. The old page fades out over 500 ms at once, and the new page waits 500 ms
 * before fading in over 500 ms, so the two never show together.
 */
package onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object PageTransitionLambda : (AnimatedContentTransitionScope<*>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? {
        val enterTransition = fadeIn(tween(500, 500))
        val exitTransition = fadeOut(tween(500, 0))
        return enterTransition togetherWith exitTransition
    }
}
