// Stand-in for the DASH helper's request builder (media3-exoplayer-dash is not on this build's class
// path): collects a segment request's uri, range, cache key and flags and builds media3's DataSpec.
package app.request

import android.net.Uri
import androidx.media3.datasource.DataSpec

class RequestBuilder {
    var uri: Uri? = null
    var position: Long = 0L
    var length: Long = -1L
    private var key: String? = null
    private var flags = 0
    private val builder = DataSpec.Builder()

    fun setKey(key: String?) {
        this.key = key
    }

    fun setFlags(flags: Int) {
        this.flags = flags
    }

    /** Hands the collected values to the DataSpec builder. */
    fun prepare() {
        builder.setUri(uri ?: Uri.EMPTY).setPosition(position).setLength(length).setKey(key).setFlags(flags)
    }

    fun build(): DataSpec = builder.build()
}
