// Forwarder under the compiled name the app's compiled compose code (app.home.EmerChatCompose) calls,
// a plain function taking the composer: it hands on to the served Compose foundation Image.
package ny

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

object a_2 {
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter); bit 5 of [defaults] keeps the default alpha. */
    @JvmStatic
    fun d(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            Image(
                painter, contentDescription, modifier ?: Modifier, alignment ?: Alignment.Center,
                contentScale ?: ContentScale.Fit, if ((defaults and 0x20) != 0) DefaultAlpha else alpha, colorFilter,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
