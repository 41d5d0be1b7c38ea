package com.gm.guardian.util

import kotlinx.coroutines.Job

/** Coroutine job helpers the drive SDK's executor uses. */
object JobUtils {
    /** Suspends until the job has completed (normally, by failure or by cancellation). */
    suspend fun awaitJob(job: Job) {
        job.join()
    }
}
