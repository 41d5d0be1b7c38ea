package app.media

/**
 * A live stream's media source: its position is shown on the server's clock, [timeOffsetMs] ahead
 * of the device's (unknown while it is Long.MIN_VALUE + 1); [refresh] republishes its timeline.
 */
open class StreamMediaSource {
    @JvmField
    var timeOffsetMs = -9223372036854775807L

    @JvmField
    var refreshCount = 0

    open fun refresh(notify: Boolean) {
        if (notify) refreshCount++
    }
}
