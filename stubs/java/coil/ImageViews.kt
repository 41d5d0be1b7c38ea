// Stand-in for io.coil-kt:coil (served as 2.4.0, not yet in libs/android): the ImageView.load call
// the dialogs make. It shows the request's placeholder and fetches nothing. Delete this file and
// stubs/java/coil/request once libs/android carries the real artifact.
@file:JvmName("ImageViews")

package coil

import android.widget.ImageView
import coil.request.ImageRequest

fun ImageView.load(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}) {
    val request = ImageRequest.Builder(context).data(data).apply(builder).build()
    request.placeholder?.let { setImageResource(it) }
}
