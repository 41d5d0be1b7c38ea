package fr

import java.util.concurrent.ConcurrentHashMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.draw.paint

/** The project's shared helpers its callers reach under this name: the crash reports kept, by id (p removes one). */
object b_2 {
    @JvmField
    val crashes = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun p(crashId: String) {
        crashes.remove(crashId)
    }

    // Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
    // colorResource.
    @JvmStatic
    fun G(id: Int, composer: Composer): Color {
        val body: @Composable () -> Color = { colorResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Color)(composer, 0)
    }

    // Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
    // paint modifier (sized to the painter's intrinsic size).
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun V(
        modifier: androidx.compose.ui.Modifier, painter: androidx.compose.ui.graphics.painter.Painter,
        alignment: androidx.compose.ui.Alignment?, contentScale: androidx.compose.ui.layout.ContentScale?, alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, defaults: Int,
    ): androidx.compose.ui.Modifier = modifier.paint(
        painter, true, alignment ?: androidx.compose.ui.Alignment.Center,
        contentScale ?: androidx.compose.ui.layout.ContentScale.Fit, alpha, colorFilter,
    )
}
