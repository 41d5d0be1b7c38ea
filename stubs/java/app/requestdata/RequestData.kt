// Stand-in for media3 DASH's ranged uri (media3-exoplayer-dash is not on this build's class path): a
// uri relative to a base url and the byte range it covers.
package app.requestdata

import android.net.Uri
import androidx.media3.common.util.UriUtil

class RequestData(@JvmField val referenceUri: String, @JvmField val start: Long, @JvmField val length: Long) {
    fun resolve(baseUri: String): Uri = UriUtil.resolveToUri(baseUri, referenceUri)
}
