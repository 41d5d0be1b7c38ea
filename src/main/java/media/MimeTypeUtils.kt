package media

import java.util.Locale

/** MIME type helpers: the lower-case form, with known aliases mapped to their standard name. */
object MimeTypeUtils {
    @JvmStatic
    fun normalize(mimeType: String?): String? = when (val type = mimeType?.trim()?.lowercase(Locale.US)) {
        "audio/x-flac" -> "audio/flac"
        "audio/mp3" -> "audio/mpeg"
        "audio/x-wav" -> "audio/wav"
        else -> type
    }
}
