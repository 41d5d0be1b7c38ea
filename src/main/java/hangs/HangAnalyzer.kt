package hangs

import androidx.emoji2.text.TimeCapture

/** A hang: when it started and how long it lasted, and each named stage's duration. */
class HangReport(
    @JvmField val startTime: Long,
    @JvmField val duration: Long,
    @JvmField val stageNames: List<String>,
    @JvmField val stageDurations: Map<String, Long>?
)

/** Turns consecutive time samples into a hang report: one named stage between each two samples, on the samples' first clock. */
class HangAnalyzer(@JvmField val stageNames: List<String>) {
    fun analyze(samples: Array<TimeCapture>): HangReport? {
        if (samples.size != stageNames.size + 1) return null
        val durations = stageNames.indices.associate { stageNames[it] to samples[it + 1].a() - samples[it].a() }
        return HangReport(samples.first().a(), samples.last().a() - samples.first().a(), stageNames, durations)
    }
}
