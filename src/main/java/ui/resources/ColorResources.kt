package ui.resources

import android.content.Context

object ColorResources {
    /**
     * Resolves a color resource to a [Long] color value with the ARGB_8888 value in the upper 32 bits
     */
    fun resolveColor(context: Context, colorId: Int): Long {
        val color = context.resources.getColor(colorId, context.theme).toLong()
        return color shl 32
    }
}
