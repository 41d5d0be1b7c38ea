@file:JvmName("ImageBindings")

package ui.input

import android.widget.ImageView
import androidx.annotation.AnyRes
import androidx.core.content.ContextCompat
import coil.load

/**
 * Shows the image at [url] in [imageView]; the resource [colorIfNoUrl] (a colour or a drawable, 0
 * for none) fills the view while it loads, when it fails and when there is no URL.
 */
fun loadImage(@AnyRes colorIfNoUrl: Int, imageView: ImageView, url: String?) {
    val fallback = if (colorIfNoUrl == 0) null else ContextCompat.getDrawable(imageView.context, colorIfNoUrl)
    if (url.isNullOrBlank()) {
        imageView.setImageDrawable(fallback)
        return
    }
    imageView.load(url) {
        placeholder(fallback)
        error(fallback)
    }
}
