/*
 * Supplies the cursor handle's draw and semantics steps, with kind choosing which one runs and
 * color carried as the packed bits of a Compose Color.
 */
package app.bindings

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.selection.CursorValue
import app.selection.SemanticsKeys
import app.ui.CursorDrawable
import com.gm.guardian.util.BrushUtil

class CursorDrawLambda(
    private val color: Long,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as CacheDrawScope
                // Half the cache width feeds both the handle image and the drawable, e.g. a 40 px
                // wide area gives 20.
                val halfWidth = scope.size.width / 2.0f
                val brush = BrushUtil.createHandleImage(scope, halfWidth)
                // Unpacks the Long back into a Color; the decoration box packs it from
                // handleColor.value, so the bits round-trip.
                val argb = Color(color.toULong()).toArgb()
                // API 29 and later tint with a BlendModeColorFilter, older ones with the
                // PorterDuff form; both use SRC_IN, so the image keeps its shape and takes the
                // color.
                val filter = if (Build.VERSION.SDK_INT >= 29) {
                    BlendModeColorFilter(argb, BlendMode.SRC_IN)
                } else {
                    PorterDuffColorFilter(argb, PorterDuff.Mode.SRC_IN)
                }
                val paint = filter.asComposeColorFilter()
                scope.onDrawWithContent(
                    CursorDrawable(
                        halfWidth,
                        brush,
                        paint,
                        2
                    )
                )
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver[SemanticsKeys.handleInfo] = CursorValue(CursorKind.Cursor, color)
                Unit
            }
            else -> {
                p1 as Void?
                Unit
            }
        }
    }
}
