/*
 * Builds each termination snapshot by appending the current background flag to the previous
 * snapshot's timeline and carrying over its session composite id. Start and shutdown only log a
 * message.
 */
package app.snapshot

import android.content.Context
import app.config.CachingManager
import app.device.ConnectivityUtils
import app.util.AppUtils

/**
 * Captures termination snapshots holding the foreground timeline and the session composite id.
 */
internal class TerminationSnapshotCaptor(configurations: CachingManager) : SnapshotCaptor(configurations) {

    override fun onShutdown() {
        AppUtils.logVerbose("Shutting down termination snapshot captor")
    }

    override fun onStart() {
        AppUtils.logVerbose("Starting termination snapshot captor")
    }

    override fun createSnapshot(context: Context, prevSnapshot: Any?): Snapshot {
        // Anything that is not a PostAndroidRTerminationSnapshot, null included, counts as no
        // previous data and yields a one-entry timeline.
        val snapshotData = prevSnapshot as? PostAndroidRTerminationSnapshot
        val isBackground = ConnectivityUtils.isInBackground(context)

        val foregroundTimeline = snapshotData?.foregroundTimeline
            ?.toMutableList()
            ?.apply {
                add(isBackground)
            }
            ?.let {
                // trim the list if it contains more than 10 items
                if (it.size > 10) {
                    // remove first element
                    @Suppress("kotlin:S6611")
                    it.subList(1, it.size)
                } else {
                    it
                }
            }
            ?.toList()
            ?: listOf(isBackground)

        return PostAndroidRTerminationSnapshot(
            foregroundTimeline = foregroundTimeline,
            sessionCompositeId = SnapshotUtils.getSessionCompositeId(snapshotData),
        )
    }
}
