// Stand-in for io.coil-kt:coil's ImageRequest (see stubs/java/coil/ImageViews.kt): the data and
// the placeholder resource of one image load.
package coil.request

import android.content.Context
import androidx.annotation.DrawableRes

class ImageRequest private constructor(val context: Context, val data: Any?, @DrawableRes val placeholder: Int?) {

    class Builder(private val context: Context) {
        private var data: Any? = null
        private var placeholder: Int? = null

        fun data(data: Any?) = apply { this.data = data }

        fun placeholder(@DrawableRes drawableResId: Int) = apply { placeholder = drawableResId }

        fun build() = ImageRequest(context, data, placeholder)
    }
}
