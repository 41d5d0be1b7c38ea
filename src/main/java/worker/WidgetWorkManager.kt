package worker

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import com.gm.guardian.widget.worker.GetBrilaRoCacheDataWorker
import com.gm.guardian.widget.worker.PeriodicFamilyWidgetsSchedulerWorker
import com.gm.guardian.widget.worker.ProfileImageDownloadWorker
import com.gm.guardian.widget.worker.RefreshGroupWorker
import com.gm.guardian.widget.worker.RefreshWidgetUiWorker
import com.gm.guardian.widget.worker.RetrieveDeviceSnapshotWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the family widgets' work on the app's WorkManager. One refresh is a chain: the group,
 * then the device snapshots (both from the server), then the widget data built from the cache, the
 * missing profile pictures, and last the broadcast that redraws every widget. A periodic
 * [PeriodicFamilyWidgetsSchedulerWorker] enqueues that chain again every 15 minutes while a family
 * widget is placed.
 */
object WidgetWorkManager {
    const val WIDGET_WORK = "family_widget_work"
    const val PERIODIC_WIDGET_WORK = "periodic_family_widget_work"

    /** The server half of the chain; a newer chain replaces one still waiting. */
    @JvmStatic
    fun beginWidgetWork(workManager: WorkManager): WorkContinuation =
        workManager.beginUniqueWork(WIDGET_WORK, ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(RefreshGroupWorker::class.java))
            .then(OneTimeWorkRequest.from(RetrieveDeviceSnapshotWorker::class.java))

    /** The local half: widget data, pictures, redraw. */
    @JvmStatic
    fun continueWidgetWork(continuation: WorkContinuation): WorkContinuation =
        continuation
            .then(OneTimeWorkRequest.from(GetBrilaRoCacheDataWorker::class.java))
            .then(OneTimeWorkRequest.from(ProfileImageDownloadWorker::class.java))
            .then(OneTimeWorkRequest.from(RefreshWidgetUiWorker::class.java))

    /** Keeps the periodic refresh scheduled; an existing schedule is kept as it is. */
    @JvmStatic
    fun enqueue(workManager: WorkManager) {
        workManager.enqueueUniquePeriodicWork(PERIODIC_WIDGET_WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(PeriodicFamilyWidgetsSchedulerWorker::class.java,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build())
    }

    /** The first family widget was placed: refresh now and from then on periodically. */
    @JvmStatic
    fun startBrilaRoUpdates(workManager: WorkManager) {
        continueWidgetWork(beginWidgetWork(workManager)).enqueue()
        enqueue(workManager)
    }

    /** The last family widget was removed. */
    @JvmStatic
    fun stopBrilaRoUpdates(workManager: WorkManager) {
        workManager.cancelUniqueWork(PERIODIC_WIDGET_WORK)
        workManager.cancelUniqueWork(WIDGET_WORK)
    }
}
