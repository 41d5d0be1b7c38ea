package app.text

/** Shortens captured text. */
object TextLimiter {
    /** The text cut to [limit] characters, and whether it was cut. */
    @JvmStatic
    fun truncate(limit: Int, text: String): Pair<String?, Boolean> =
        if (text.length > limit) Pair(text.substring(0, limit), true) else Pair(text, false)
}
