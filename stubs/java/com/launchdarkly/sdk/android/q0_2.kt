// Stand-in under the compiled name the app's compiled compose code calls for Compose Material's
// Surface (material is not served): the stand-in Surface of androidx.compose.material. The same
// name holds the bug SDK's paused-for-low-memory flag (a).
package com.launchdarkly.sdk.android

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
}
