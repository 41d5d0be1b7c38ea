package app.sequences

import anr.StackFrameParser
import anr.TraceStreamProcessor

/** Lazy sequences over a thread dump: its thread blocks' lines, and a block's stack frames. */
object SequenceBuilder {
    @JvmStatic
    fun build(processor: TraceStreamProcessor): Sequence<String> = sequence { with(processor) { process() } }

    @JvmStatic
    fun build(parser: StackFrameParser): Sequence<Pair<String, String?>> = sequence { with(parser) { parse() } }
}
