// Stand-in for media3's manifest parser (ParsingLoadable.Parser under the name the code uses).
package app.media.parsing

import android.net.Uri
import app.media.io.ManifestInputStream

interface ManifestParser {
    fun loadWithoutAds(uri: Uri, input: ManifestInputStream): Any?
}
