/*
 * Runs one worker job: it picks the worker's single tag other than its class name, times the run,
 * dispatches to a task by that tag, broadcasts latency and duration, records the run timestamp and
 * posts the next schedule, then completes the worker's future with the mapped result. These steps
 * run in that order, so the next schedule is posted before the future is set, whatever the job's
 * outcome.
 */
package com.gallevo.sdk.services

import android.content.Intent
import android.text.TextUtils
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import com.gallevo.sdk.core.CallbackRunner
import com.gallevo.sdk.core.DataCleanupTask
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.LameDuckCleanUpTask
import com.gallevo.sdk.core.LocalBroadcastManager
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.ResetConnectionsTask
import com.gallevo.sdk.core.SdkTaskRunner
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.ValueFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class RunJobCoroutine(
    private val scope: CoroutineScope,
    private val worker: GallevoWorker,
    private val completer: ValueFilter<Result>?
) {
    fun run() {
        SdkUtils.logDebug("GallevoWorker", "startWork", "Running Gallevo Worker")
        val tags = worker.tags.asSequence()
            .filter { it != GallevoWorker::class.java.canonicalName }.toList()
        // Exactly one tag besides the worker's class name is required; zero tags or several make
        // run return before any timing, broadcast, rescheduling or completer call.
        if (tags.isEmpty() || tags.size > 1) return

        worker.apply {
            startTime = SystemClockHolder.now()
            val now = SystemClockHolder.now()
            // Latency is now minus the scheduled timestamp from the input data; for example,
            // scheduled at 1000 and run at 1500 gives 500. A missing key keeps -1, which later
            // skips the broadcast.
            latency = inputData.getLong("scheduledTimestamp", -1L).let {
                if (it != -1L) now - it else it
            }
        }


        val tag = tags.first()
        SdkUtils.logDebug("GallevoWorker", "runJob", "Running job with tag: ${tag}")
        val context = worker.applicationContext

        // The scope may carry no Job; the branches using job!! then throw NullPointerException,
        // while the others pass the null on.
        val job = scope.coroutineContext[Job]
        // Tags are matched by substring in this order and the first hit wins, so a tag containing
        // both CLEANUP and UPLOAD runs the cleanup task.
        val jobResult = when {
            tag.contains(JobType.CLEANUP.name) -> {
                DataCleanupTask(context, DataStore.getInstance()).runJob(job!!)
            }
            tag.contains(JobType.KILL_SWITCH_POLLER.name) -> {
                SdkTaskRunner(context, 2).runJob(job)
            }
            tag.contains(JobType.LAME_DUCK_WATERMARK.name) -> {
                LameDuckCleanUpTask.lameDuckConstraint

                val idsString = worker.inputData.getString("driver_ids_bundle_key")
                // The comma-separated driver ids from the input data become the array handed to
                // the clean-up task.
                val ids = TextUtils.split(idsString, ",")
                LameDuckCleanUpTask.runCleanUpTask(context, ids, job)
            }
            tag.contains(JobType.RESET_CONNECTIONS.name) -> {
                ResetConnectionsTask(context).runJob(job!!)
            }
            tag.contains(JobType.UPLOAD.name) -> {
                SdkTaskRunner(context, 1).runJob(job)
            }
            tag.contains(JobType.REFRESH_BUSINESS_HOURS.name) -> {
                SdkTaskRunner(context, 0).runJob(job!!)
            }
            else -> {
                SdkUtils.logDebug("GallevoWorker", "runJob", "Failed to run job with tag: $tag")
                JobResult.FAILURE
            }
        }

        // Duration runs from startTime, set before dispatch, to now, so it covers the whole
        // synchronous task call above.
        val executionDuration = SystemClockHolder.now() - worker.startTime
        if (worker.latency != -1L) {
            val isImmediateWork: Boolean =
                worker.inputData.getBoolean("is_immediate_work_key", false)
            LocalBroadcastManager.getInstance(worker.applicationContext)
                .sendBroadcast(
                    Intent("job_event").putExtra("tag", tag)
                        .putExtra("latency", worker.latency)
                        .putExtra("isImmediate", isImmediateWork)
                        .putExtra("executionDuration", executionDuration)
                )
        }
        val preferentialJobScheduler = PreferentialJobScheduler.getInstance(worker.applicationContext)
        scheduleNextPeriodicJob(
            tag,
            preferentialJobScheduler,
            worker.inputData
        )

        // A null completer makes this a no-op; otherwise SUCCESS, FAILURE and RETRY map to the
        // matching WorkManager Result.
        when (jobResult) {
            JobResult.SUCCESS -> completer?.set(Result.success())
            JobResult.FAILURE -> completer?.set(Result.failure())
            JobResult.RETRY -> completer?.set(Result.retry())
        }
    }

    // Records when the job ran and posts the scheduling of its next run.
    private fun scheduleNextPeriodicJob(
        jobType: String,
        preferentialJobScheduler: PreferentialJobScheduler,
        inputData: Data
    ) {
        // Unlike the substring checks in run, this parses the whole tag; if from yields null,
        // nothing is recorded or rescheduled.
        JobType.from(jobType)?.let {
            preferentialJobScheduler.database.apply {
                when (it) {
                    JobType.CLEANUP -> setLastCleanupJobTimestamp(SystemClockHolder.now())
                    JobType.UPLOAD -> setLastUploadJobTimestamp(SystemClockHolder.now())
                    JobType.KILL_SWITCH_POLLER -> setLastKillSwitchPollerTimestamp(
                        SystemClockHolder.now()
                    )
                    JobType.RESET_CONNECTIONS -> setLastResetConnectionsTimestamp(
                        SystemClockHolder.now()
                    )
                    JobType.REFRESH_BUSINESS_HOURS -> setLastBusinessHoursPollTimestamp(
                        SystemClockHolder.now()
                    )
                    JobType.LAME_DUCK_WATERMARK -> setLastLameDuckWatermarkTimestamp(
                        SystemClockHolder.now()
                    )
                }
                // The next schedule is built from this run's job type and input data, and it is
                // posted through CallbackRunner rather than run here.
                val scheduleJobRunnable = ScheduleJobRunnable(
                    preferentialJobScheduler,
                    it,
                    inputData
                )
                CallbackRunner.post(
                    preferentialJobScheduler.context,
                    scheduleJobRunnable
                )
            }
        }
    }
}
