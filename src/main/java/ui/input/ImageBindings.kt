@file:JvmName("ImageBindings")

package ui.input

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.annotation.AnyRes
import androidx.core.content.ContextCompat
import coil.load

/**
 * Shows the image at [url] in [imageView]; [colorIfNoUrl] (a colour value, or a colour or drawable
 * resource, 0 for none) fills the view while it loads, when it fails and when there is no URL.
 */
fun loadImage(@AnyRes colorIfNoUrl: Int, imageView: ImageView, url: String?) {
    val fallback = when {
        colorIfNoUrl == 0 -> null
        // A member's colour (getUserColor) comes as an opaque colour value, not a resource id.
        colorIfNoUrl ushr 24 == 0xff -> ColorDrawable(colorIfNoUrl)
        else -> ContextCompat.getDrawable(imageView.context, colorIfNoUrl)
    }
    if (url.isNullOrBlank()) {
        imageView.setImageDrawable(fallback)
        return
    }
    imageView.load(url) {
        placeholder(fallback)
        error(fallback)
    }
}
