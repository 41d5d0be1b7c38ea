package app.inputcontent

import android.content.ClipDescription
import android.net.Uri
import androidx.core.view.inputmethod.InputContentInfoCompat

/** Content an input method commits (an image, a GIF): its URI, description and link. */
class InputContentWrapper(private val info: InputContentInfoCompat) {
    val description: ClipDescription
        get() = info.description

    fun contentUri(): Uri = info.contentUri

    fun linkUri(): Uri? = info.linkUri

    fun requestPermission() = info.requestPermission()

    fun unwrap(): Any? = info.unwrap()
}
