// Stand-in under the compiled name the app's compiled compose code calls for Compose Material's
// Surface and clickable Card (material is not served): the stand-in Surface of
// androidx.compose.material.
package com.launchdarkly.sdk.android

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object q0_2 {
    /** Raised by the bug SDK's low-memory step (BackgroundActionTask kind 22) once it paused the SDK. */
    @JvmField
    var a = false

    @JvmStatic
    fun b(
        modifier: Modifier, shape: Shape, color: Color, contentColor: Color, elevation: Dp, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val inner = content as @Composable () -> Unit
        val body: @Composable () -> Unit = { Surface(modifier, shape, color, contentColor, elevation = elevation, content = inner) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /** A card that runs [onClick] when tapped (and [enabled]): [backgroundColor] comes packed. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape, backgroundColor: Long,
        border: BorderStroke?, elevation: Float, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val inner = content as @Composable () -> Unit
        val body: @Composable () -> Unit = {
            Surface(modifier.clickable(enabled = enabled, onClick = onClick), shape, Color(backgroundColor.toULong()),
                border = border, elevation = Dp(elevation), content = inner)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
