/*
 * A WorkManager worker that completes asynchronously: startWork creates a settable future, posts a
 * dispatch runnable holding the worker and that future through CallbackRunner, and returns the
 * future unresolved, so the work's result comes from whoever later sets it.
 */
package com.gallevo.sdk.services

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.gallevo.sdk.core.CallbackRunner
import com.gallevo.sdk.core.DispatchRunnable2
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.ValueFilter
import kotlinx.coroutines.Job

class GallevoWorker(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    var startTime: Long = 0
    var latency: Long = 0
    /**
     * onStopped cancels this job; it stays null unless other code assigns it.
     */
    var coroutineJob: Job? = null

    override fun onStopped() {
        SdkUtils.logDebug("GallevoWorker", "onStopped", "Cancelling job with tags: ${tags}")
        coroutineJob?.cancel()
    }

    override fun startWork(): ListenableFuture<Result> {

        val future = ValueFilter.create<Result>()
        CallbackRunner.post(applicationContext, DispatchRunnable2(3, this, future))
        return future
    }
}
