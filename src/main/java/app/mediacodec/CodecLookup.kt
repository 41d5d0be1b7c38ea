package app.mediacodec

import app.media.TrackFormat

/** Decoder lookup helpers. */
object CodecLookup {
    /**
     * The MIME type a decoder may also be registered under for this format: Dolby Vision falls
     * back to HEVC; other formats have none.
     */
    @JvmStatic
    fun alternativeMimeType(format: TrackFormat): String? =
        if (format.sampleMimeType == "video/dolby-vision") "video/hevc" else null
}
