/*
 * Lays out a call's control strip: a box of three status panels that cross-fade based on
 * shouldShrink and isCallConnected, then a full-width row of three audio-route selectors and an
 * end-call image. The panel flags are read on each recomposition, so a change in either parameter
 * starts the matching pair of fade-out and fade-in animations.
 */
package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.onstar.guardian.R

@Composable
fun CallControlsContent(
    shouldShrink: Boolean,
    isCallConnected: Boolean,
) {
    Row {
        // Only one of the three status panels is visible at a time
        Box {
            // Shown whenever shouldShrink is true, whatever isCallConnected is; it waits 200 ms
            // before fading in but leaves in 70 ms.
            androidx.compose.animation.AnimatedVisibility(
                visible = shouldShrink,
                enter = fadeIn(animationSpec = tween(delayMillis = 200)),
                exit = fadeOut(animationSpec = tween(durationMillis = 70))
            ) {}

            // Shown only while not shrunk and connected; it fades in and out over 500 ms.
            androidx.compose.animation.AnimatedVisibility(
                visible = !shouldShrink && isCallConnected,
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500))
            ) {}

            // Shown while not shrunk and not connected; it fades in within 5 ms, but its exit
            // waits 300 ms before a default-length fade, so when the call connects it overlaps the
            // 500 ms fade-in above for a while.
            androidx.compose.animation.AnimatedVisibility(
                visible = !shouldShrink && !isCallConnected,
                enter = fadeIn(animationSpec = tween(durationMillis = 5)),
                exit = fadeOut(animationSpec = tween(delayMillis = 300))
            ) {}
        }

        // fillMaxWidth with SpaceBetween puts the first selector and the end-call image at the
        // padded edges and spreads the other two between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.spacing_medium_large),
                    end = dimensionResource(R.dimen.spacing_medium_large),
                    top = dimensionResource(R.dimen.spacing_large),
                    bottom = dimensionResource(R.dimen.spacing_large)
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // One selector per route, in the order SPEAKER, BLUETOOTH, MUTE, each given two
            // painters, the current composer and 0 explicitly.
            EmerChatCompose.audioRouteSelector(painterResource(2131231401), painterResource(2131231400), AudioRoute.SPEAKER, currentComposer, 0)
            EmerChatCompose.audioRouteSelector(painterResource(2131230866), painterResource(2131230865), AudioRoute.BLUETOOTH, currentComposer, 0)
            EmerChatCompose.audioRouteSelector(painterResource(2131231345), painterResource(2131231344), AudioRoute.MUTE, currentComposer, 0)
            // The end-call image is a square sized by spacing_larger; its contentDescription is
            // what accessibility services read out.
            Image(
                painter = painterResource(2131230913),
                contentDescription = "End Call",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.spacing_larger))
                    .clickable { }
            )
        }
    }
}
