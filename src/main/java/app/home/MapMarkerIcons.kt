package app.home

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * The map-marker bitmap of a drawable resource at its own size, anchored at its bottom edge (the
 * pin's point), [tint]ed when one is given.
 */
fun markerIcon(context: Context, @DrawableRes iconRes: Int, tint: Int?): MapMarkerBitmap {
    val drawable = ContextCompat.getDrawable(context, iconRes)!!.mutate()
    tint?.let { drawable.setTint(it) }
    return MapMarkerBitmap(drawable.toBitmap(), 1f)
}
