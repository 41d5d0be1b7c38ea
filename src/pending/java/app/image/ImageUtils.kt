/*
 * Helpers for image loading: MIME lookup from a URL's extension, one request manager per
 * ImageView, and mapping the view's scale type onto a fit or fill scale.
 */
package app.image

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.onstar.guardian.R
import g70.z_2
import j8.d0_2
import m8.e_2
import java.util.ArrayList

object ImageUtils {

    val emptyStrings = z_2(ArrayList<String>(20).toTypedArray())

    val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * Drops the fragment and the query, takes the last path segment, then its extension;
     * "img/photo.png?w=1#top" looks up "png", and a name with no dot looks up an empty extension.
     */
    fun getMimeType(map: MimeTypeMap, url: String?): String? {
        if (url.isNullOrBlank()) return null
        val invalidBaseUrl = url.substringBefore('#').substringBefore('?')
        return map.getMimeTypeFromExtension(invalidBaseUrl.substringAfterLast('/', invalidBaseUrl).substringAfterLast('.', ""))
    }

    @JvmStatic
    fun getRequestManager(imageView: ImageView): d0_2 {
        var full = imageView.getTag(R.id.coil_request_manager) as? d0_2
        if (full != null) return full

        full = d0_2()
        full.d = true
        imageView.addOnAttachStateChangeListener(full)
        imageView.setTag(R.id.coil_request_manager, full)
        return full
    }

    /**
     * Scale types that keep the whole image inside the view map to FIT; every other scale type
     * maps to FILL.
     */
    fun resolveScale(imageView: ImageView): e_2 {
        return when (imageView.scaleType) {
            ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START -> e_2.FIT
            else -> e_2.FILL
        }
    }
}
