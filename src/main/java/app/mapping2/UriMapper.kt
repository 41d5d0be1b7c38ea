package app.mapping2

import android.content.ContentResolver
import android.net.Uri
import java.io.File

class UriMapper(private val kind: Int) : Mapper {
    override fun handles(from: Any?): Boolean = when (kind) {
        // Kind 0 accepts only file Uris with a first path segment other than "android_asset". A
        // non-Uri input throws rather than returning false.
        0 -> (from as Uri).run {
            scheme == ContentResolver.SCHEME_FILE &&
                pathSegments.firstOrNull().let { it != null && it != "android_asset" }
        }

        else -> {
            from as String
            true
        }
    }

    override fun map(from: Any?): Any = when (kind) {
        0 -> with(from as Uri) {
            require(scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $this" }
            File(requireNotNull(path) { "Uri path is null: $this" })
        }

        else -> Uri.parse(from as String)
    }
}
