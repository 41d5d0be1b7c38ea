// Stand-in for SeekableAnimatedVectorDrawable of androidx vectordrawable-seekable, which is not
// served here: the drawable the resource names, started, paused and resumed as a whole (an
// animated resource runs while started and not paused); seeking is not offered.
package androidx.vectordrawable.graphics.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class SeekableAnimatedVectorDrawable private constructor(private val drawable: Drawable) : Drawable(), Animatable {
    private var started = false
    private var paused = false

    override fun start() {
        started = true
        paused = false
        (drawable as? Animatable)?.start()
    }

    override fun stop() {
        started = false
        paused = false
        (drawable as? Animatable)?.stop()
    }

    override fun isRunning(): Boolean = started && !paused

    fun isPaused(): Boolean = paused

    fun pause() {
        if (started && !paused) {
            paused = true
            (drawable as? Animatable)?.stop()
        }
    }

    fun resume() {
        if (started && paused) {
            paused = false
            (drawable as? Animatable)?.start()
        }
    }

    override fun draw(canvas: Canvas) = drawable.draw(canvas)

    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = @Suppress("DEPRECATION") drawable.opacity

    companion object {
        /** The drawable of [resId], or null when the resource gives none. */
        @JvmStatic
        fun create(context: Context, resId: Int): SeekableAnimatedVectorDrawable? =
            ContextCompat.getDrawable(context, resId)?.let { SeekableAnimatedVectorDrawable(it) }
    }
}
