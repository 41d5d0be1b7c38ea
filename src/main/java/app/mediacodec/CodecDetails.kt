package app.mediacodec

import app.media.TrackFormat

/** A decoder: its MIME type and the sample MIME types it can decode. */
class CodecDetails(@JvmField val mimeType: String?, private val supportedTypes: Set<String>) {
    fun isFormatSupported(format: TrackFormat, isNewFormat: Boolean): Boolean =
        format.sampleMimeType != null && format.sampleMimeType in supportedTypes
}
