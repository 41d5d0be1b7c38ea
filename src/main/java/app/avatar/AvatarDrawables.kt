package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * The round avatars AvatarModel emits: the initials on the user's colour, and the loaded profile
 * picture. Both are 40dp times scale; outlined adds a ring, in borderColor or else white.
 */
object AvatarDrawables {

    private const val SIZE_DP = 40f

    @JvmStatic
    fun initials(context: Context, first: Char, last: Char, color: Int, borderColor: Int?, scale: Float, outlined: Boolean): Drawable {
        val bitmap = circle(context, scale)
        val canvas = Canvas(bitmap)
        val half = bitmap.width / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawCircle(half, half, half, paint)
        val text = listOf(first, last).filter { it != Char.MIN_VALUE }.joinToString("") { it.uppercase() }
        paint.color = Color.WHITE
        paint.textSize = bitmap.width * 0.4f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(text, half, half - (paint.descent() + paint.ascent()) / 2f, paint)
        ring(canvas, half, borderColor, outlined)
        return BitmapDrawable(context.resources, bitmap)
    }

    /** The picture loaded from url, drawn into the circle. */
    @JvmStatic
    fun picture(context: Context, drawable: Drawable, url: String, borderColor: Int?, scale: Float, outlined: Boolean): Drawable {
        val bitmap = circle(context, scale)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)
        ring(canvas, bitmap.width / 2f, borderColor, outlined)
        return BitmapDrawable(context.resources, bitmap)
    }

    private fun circle(context: Context, scale: Float): Bitmap {
        val size = (SIZE_DP * scale * context.resources.displayMetrics.density).roundToInt().coerceAtLeast(1)
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    }

    private fun ring(canvas: Canvas, half: Float, borderColor: Int?, outlined: Boolean) {
        if (!outlined) return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = half / 10f
            color = borderColor ?: Color.WHITE
        }
        canvas.drawCircle(half, half, half - paint.strokeWidth / 2f, paint)
    }
}
