// Stand-in for media3's MPEG-TS extractor internals (its payload readers and program tables are
// private to the served media3-extractor): the readers the extractor keeps per PID and the section
// readers that hand whole PSI sections to a payload reader.
package app.media.ts

import android.util.SparseArray
import app.media.extractor.ExtractorSink
import app.media.util.ParsableBuffer
import app.media.util.TimestampCorrector

/** Hands out the ids of the tracks a stream's readers create. */
class TrackIdSource(private val firstId: Int) {
    private var next = firstId

    fun nextId(): Int = next++
}

/** Reads whole PSI sections. */
interface PsiPayloadReader {
    fun initialize(timestampCorrector: TimestampCorrector, output: ExtractorSink, idSource: TrackIdSource)

    fun consume(data: ParsableBuffer)
}

/** Gathers a section's bytes for a PSI payload reader. */
class PsiSectionReader(@JvmField val reader: PsiPayloadReader)

/** Reads a program map table of [pid] for [extractor]: one fewer program map is then expected. */
class ProgramMapReader(private val extractor: TransportStreamExtractor, @JvmField val pid: Int) : PsiPayloadReader {
    override fun initialize(timestampCorrector: TimestampCorrector, output: ExtractorSink, idSource: TrackIdSource) {}

    override fun consume(data: ParsableBuffer) {
        extractor.remainingPmts--
    }
}

/** The transport stream extractor's readers by PID and the program maps it still waits for. */
class TransportStreamExtractor {
    @JvmField
    val payloadReaders = SparseArray<Any>()

    @JvmField
    var remainingPmts = 0
}
