/*
 * Reports captured notification interactions to Heap when recording starts and switches tracking
 * off when it stops. Both steps run a function on one shared TrackingState while holding one lock,
 * so they never overlap. On start, the dispatching function's result is read as a list of
 * fragments, and each fragment is reported with the same timestamp and this source's identity. The
 * pageview callbacks return null, and the other lifecycle callbacks do nothing.
 */
package app.recording

import android.os.Build
import activity.ActivityInfo
import app.geo.CarouselFragment
import app.roadside3.DispatchingFunction
import io.heap.core.Heap
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import report.ReportOwner
import report.ReportSource

/**
 * Source that reports captured notification interactions when recording starts.
 */
object NotificationSource : Source {
    override val name: String
        get() = sourceName.name
    /**
     * Built once, when the object is first initialized, so the platform release in the description
     * stays fixed for the process.
     */
    private val sourceName: ReportSource =
        ReportSource(
            "notification_autocapture",
            "UserNotifications ${Build.VERSION.RELEASE}",
            emptyMap()
        )
    /**
     * The lock is created on the first runSynchronized call.
     */
    private val lock = lazy { ReentrantLock() }
    private val trackingState = TrackingState()

    /** Invokes [function] through a wrapper while holding the lock. */
    fun runSynchronized(function: (TrackingState) -> Any?): Any? {
        val block = { function(trackingState) }
        (lock.value as ReentrantLock).lock()
        // The finally block releases the lock even when the function throws, and the exception
        // still reaches the caller.
        try {
            return block.invoke()
        } finally {
            (lock.value as ReentrantLock).unlock()
        }
    }

    /**
     * Returning null means this source supplies no pageview.
     */
    override suspend fun activePageview(pageview: String, timestamp: Date) = null

    override suspend fun reissuePageview(source: ReportOwner?, pageview: String?, timestamp: Date?) = null

    override suspend fun onStartRecording(options: Options?) {
        // One timestamp covers the whole batch.
        val date = Date()

        (runSynchronized(DispatchingFunction(date, 17)) as List<CarouselFragment>).forEach {
            Heap.trackNotificationInteraction(it, date, sourceName)
        }
    }

    override suspend fun onStopRecording() {
        // This runs under the same lock as the start dispatch.
        runSynchronized(DisableTrackingAction)
    }

    override suspend fun onApplicationForegrounded(timestamp: Date) {}

    override suspend fun onApplicationBackgrounded(timestamp: Date) {}

    override suspend fun onSessionStart(sessionId: String?, timestamp: Date?, sessionIdForcedOnCurrentPage: Boolean) {}

    override suspend fun onActivityForegrounded(info: ActivityInfo?, timestamp: Date?) {}
}
