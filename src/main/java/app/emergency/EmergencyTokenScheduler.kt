/*
 * Enqueues the emergency-token background chain with WorkManager: a one-time refresh worker, then
 * a one-time scheduler worker. Both requests carry the EmergencyTokenBackgroundWork tag and need a
 * connected network.
 */
package app.emergency

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.gm.guardian.ui.emergencyToken.PeriodicEmergencyTokenSchedulerWorker
import com.gm.guardian.ui.emergencyToken.RefreshEmergencyTokenWorker
import java.util.concurrent.TimeUnit

val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

fun WorkManager.enqueueWork() {
    // Cancelling every request with this tag first means repeated calls replace the chain instead
    // of stacking duplicate copies.
    cancelAllWorkByTag("EmergencyTokenBackgroundWork")

    val refreshEmergencyTokenWork = OneTimeWorkRequestBuilder<RefreshEmergencyTokenWorker>()
        .setConstraints(constraints)
        .setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            WorkRequest.MIN_BACKOFF_MILLIS,
            TimeUnit.MILLISECONDS
        )
        .addTag("EmergencyTokenBackgroundWork")
        .build()

    val periodicEmergencyTokenWork =
        OneTimeWorkRequestBuilder<PeriodicEmergencyTokenSchedulerWorker>()
            .setInitialDelay(6, TimeUnit.HOURS)
            .setConstraints(constraints)
            .addTag("EmergencyTokenBackgroundWork")
            .build()

    // In a chain built with then, the scheduler worker starts only after the refresh worker
    // succeeds. If the refresh fails or is cancelled, the scheduler worker does not run.
    this
        .beginWith(refreshEmergencyTokenWork)
        .then(periodicEmergencyTokenWork)
        .enqueue()
}
