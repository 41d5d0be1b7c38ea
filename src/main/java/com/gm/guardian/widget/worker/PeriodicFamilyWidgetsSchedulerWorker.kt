/*
 * Re-enqueues the widget work chain each time it runs, building it with
 * WidgetWorkManager.beginWidgetWork on the WorkManager instance and extending it with
 * continueWidgetWork. It reports success as soon as the chain is enqueued, whatever the chained
 * work later does.
 */
package com.gm.guardian.widget.worker

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import worker.WidgetWorkManager

@HiltWorker
class PeriodicFamilyWidgetsSchedulerWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted param: WorkerParameters
) : CoroutineWorker(context, param) {

    override suspend fun doWork(): Result {
        WidgetWorkManager.continueWidgetWork(
            WidgetWorkManager.beginWidgetWork(WorkManagerImpl.getInstance(context))
        ).enqueue()
        return Result.success()
    }
}
