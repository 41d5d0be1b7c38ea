/*
 * A background worker that calls enqueueWork on the app's WorkManager instance each time it runs,
 * and reports success once that call returns.
 */
package com.gm.guardian.ui.emergencyToken

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import app.emergency.enqueueWork

class PeriodicEmergencyTokenSchedulerWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        WorkManager.getInstance(context).enqueueWork()
        return Result.success()
    }
}
