package app.subtitle

/**
 * Encoded cues waiting to be shown. pending keeps every cue; output hands one on to the sink.
 * seekTimeUs is -9223372036854775807 while no seek is in progress.
 */
class CueQueue(private val sink: (EncodedCues) -> Unit) {
    @JvmField
    val pending: MutableList<EncodedCues> = ArrayList()

    @JvmField
    var seekTimeUs: Long = -9223372036854775807L

    fun output(entry: EncodedCues) = sink(entry)
}
