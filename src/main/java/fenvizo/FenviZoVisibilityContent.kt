/*
 * Shows the shared emptyStringState text centred; as an AnimatedVisibilityScope extension, it can
 * only be called inside AnimatedVisibility content.
 */
package fenvizo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

@Composable
fun AnimatedVisibilityScope.FenviZoVisibilityContent() {
    Text(text = emptyStringState.value, textAlign = TextAlign.Center)
}
