package app.mediautil

/** Small numeric helpers of the media code. */
object BuildVersion {
    /** The value clamped to [min, max]. */
    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
