package app.contentpayload

import android.content.ClipData
import androidx.core.view.ContentInfoCompat

/** Starts building received content from clip data and its source (such as 2, the keyboard). */
class ContentPayloadBuilder(data: ClipData, source: Int) {
    @JvmField
    val builder: Any? = ContentInfoCompat.Builder(data, source)
}
