package app.dispatch

import app.limits.LimitsApplier
import com.instabug.library.util.TimeUtils

class LogBatcher(
    val count: Int,
    val limitsApplier: LimitsApplier
) : AddressEntryBinding {
    /**
     * Starts as the creation time in milliseconds, stored as text.
     */
    var timestamp = TimeUtils.currentTimeMillis().toString()
    var stepCount: Int = 0
    var pendingWorkCount: Int = 0
    var hasPendingWork: Boolean = false
    var forced: Boolean = true

    /** The batch's creation time ([timestamp]), which names its archive file. */
    var archiveTime: String by this::timestamp

    /** Entries written to the current batch file ([stepCount]). */
    var currentItems: Int by this::stepCount

    /** Batch files kept ([pendingWorkCount]). */
    var maxItems: Int by this::pendingWorkCount

    /** Whether entries are being written to the current batch ([hasPendingWork]). */
    var writingMode: Boolean by this::hasPendingWork

    /** Whether the next write archives the current batch first ([forced]). */
    var toArchive: Boolean by this::forced

    val limitsProvider: LimitsApplier get() = limitsApplier

    val limitType: Int get() = count
}

/** The log store's batcher under the name the file operations use. */
typealias DefaultLogBatcher = LogBatcher
