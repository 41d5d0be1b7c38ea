/*
 * A Coil transformation that clips a bitmap to a drawable mask. It draws the mask onto a blank
 * bitmap of the input's size, then draws the input with SRC_IN. Only pixels where the mask is
 * opaque survive, weighted by the mask's alpha. The requested size is ignored, so the output
 * matches the input's dimensions.
 */
package com.gm.guardian.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import androidx.core.content.res.ResourcesCompat
import coil.size.Size
import coil.transform.Transformation
import com.onstar.guardian.R

class ProfileImageMaskTransformation(val context: Context) : Transformation {

    val maskId: Int = R.drawable.bg_profile_image_mask

    /**
     * Includes the mask id so cached results stay apart from other masks or transformations.
     */
    override val cacheKey: String
        get() = ProfileImageMaskTransformation::class.java.name + "-" + maskId

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = input.width
        val height = input.height
        // Falls back to ARGB_8888 when the input reports no config, and alpha is forced on so the
        // clipped corners can be transparent.
        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        output.setHasAlpha(true)

        val resources = context.applicationContext.resources
        val mask = ResourcesCompat.getDrawable(resources, maskId, null)
        // Throws IllegalArgumentException if the mask resource cannot be loaded.
        requireNotNull(mask) { "maskId is invalid" }

        val canvas = Canvas(output)
        // The mask is stretched to the whole bitmap, so its shape scales with the input's aspect
        // ratio.
        mask.setBounds(0, 0, width, height)
        mask.draw(canvas)

        canvas.drawBitmap(input, 0f, 0f, maskPaint)
        return output
    }

    companion object {

        /**
         * A single Paint is shared by all instances. With SRC_IN, the input is kept only where the
         * already-drawn mask has alpha.
         */
        val maskPaint: Paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }
}
