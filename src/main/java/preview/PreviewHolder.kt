package preview

import android.widget.ImageView

/** The view a captured image is previewed in (none until it is shown). */
class PreviewHolder {
    @JvmField
    var imageView: ImageView? = null
}
