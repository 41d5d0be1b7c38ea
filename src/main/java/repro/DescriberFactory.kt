package repro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** Describes views that show only a drawable: the drawable is drawn into a small icon for the step. */
class DescriberFactory {
    fun describeDrawable(info: DescriptionBuilder, view: View, drawable: Drawable?): Future<*> {
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: view.width
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: view.height
        if (drawable != null && width > 0 && height > 0) {
            val scale = minOf(1f, ICON_SIZE.toFloat() / maxOf(width, height))
            val bitmap = Bitmap.createBitmap(
                maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), Bitmap.Config.ARGB_8888
            )
            val bounds = drawable.copyBounds()
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.draw(Canvas(bitmap))
            drawable.bounds = bounds
            info.icon = bitmap
        }
        if (info.text == null) info.text = if (view.isClickable) "a button" else "an image"
        return CompletableFuture.completedFuture(info)
    }

    companion object {
        private const val ICON_SIZE = 96

        @JvmField
        val lazyInstance: Lazy<DescriberFactory> = lazy { DescriberFactory() }
    }
}
