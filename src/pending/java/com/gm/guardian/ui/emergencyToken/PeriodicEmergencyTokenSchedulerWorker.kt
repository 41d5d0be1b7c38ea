package com.gm.guardian.ui.emergencyToken

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.emergency.EmergencyTokenScheduler
import app.db.migrations2.l_2

class PeriodicEmergencyTokenSchedulerWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {
    /**
     * This only enqueues the token work and reports success at once. It does not wait for that
     * work to finish.
     */
    override suspend fun doWork(): Result {
        EmergencyTokenScheduler.enqueueWork(l_2.b(context))
        return Result.success()
    }
}
