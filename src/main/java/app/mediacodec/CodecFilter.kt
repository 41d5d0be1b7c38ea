package app.mediacodec

/** Rates a decoder for a format: 1 when it matches, 0 when not. */
interface CodecFilter {
    fun matchesFilter(event: Any?): Int
}
