/*
 * A composable content lambda that forwards to f0.u2_2.a and passes it two
 * composableLambda-wrapped blocks. One block is built from CountryByRegion with initialOffset. The
 * other is built from ResponsiveSheetContent with the width, height and padding in pixels. The
 * remaining optional arguments are null, zero or false, and the composer is passed through.
 */
package app.home

import androidx.compose.runtime.internal.composableLambda

class AnimatedVisibilityContent(private val initialOffset: Float, private val widthPx: Float, private val heightPx: Float, private val paddingPx: Float) : (r.f0_2, h0.k_2, Int) -> Unit {
    override fun invoke(animatedContentScope: r.f0_2, composer: h0.k_2, changed: Int) {
        f0.u2_2.a(
            null,
            null,
            null, 
            composableLambda(composer, 2130525409, true, CountryByRegion(initialOffset)),
            null, 
            null, 
            0, 
            false, 
            null, 
            false, 
            null, 
            0.0f, 
            0L, 
            0L,
            0L,
            0L, 
            0L, 
            composableLambda(composer, 331852777, true, ResponsiveSheetContent(widthPx, heightPx, paddingPx)),
            composer,
            3072,
            12582912,
            131063);
    }
}
