package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import app.avatar.AvatarDrawables
import com.onstar.guardian.R
import kotlin.math.roundToInt

/**
 * The map markers drawn for family members where no profile picture marker is cached: the round
 * initials avatar, anchored at its bottom edge.
 */
fun initialsMarker(
    context: Context,
    first: Char,
    last: Char,
    color: Int,
    borderColor: Int?,
    scale: Float,
    outlined: Boolean
): MapMarkerBitmap = MapMarkerBitmap(
    AvatarDrawables.initials(context, first, last, color, borderColor, scale, outlined).toBitmap(), 1f
)

/** A pin marker's view (the picture in R.id.pin_image_view over R.id.pin_label) and where its point is. */
class PinMarkerView(val view: View, val yAnchor: Float)

/**
 * Builds a pin marker's view: a picture over a label (the label's text, shown when showLabel),
 * raised by elevation dp.
 */
fun pinMarkerView(context: Context, label: String?, showLabel: Boolean, elevation: Float): PinMarkerView {
    val density = context.resources.displayMetrics.density
    val image = ImageView(context).apply {
        id = R.id.pin_image_view
        layoutParams = LinearLayout.LayoutParams((48 * density).roundToInt(), (48 * density).roundToInt())
    }
    val text = TextView(context).apply {
        id = R.id.pin_label
        this.text = label
        setTextColor(Color.BLACK)
        visibility = if (showLabel) View.VISIBLE else View.GONE
    }
    val pin = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.elevation = elevation * density
        addView(image)
        addView(text)
    }
    return PinMarkerView(pin, 1f)
}

/** Draws the view at its measured size, times scale, into a bitmap for a marker icon. */
fun markerBitmapOf(view: View, scale: Float): Bitmap {
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(unspecified, unspecified)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val width = (view.measuredWidth * scale).roundToInt().coerceAtLeast(1)
    val height = (view.measuredHeight * scale).roundToInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.scale(scale, scale)
    view.draw(canvas)
    return bitmap
}
