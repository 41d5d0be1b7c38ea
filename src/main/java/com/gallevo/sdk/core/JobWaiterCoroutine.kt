package com.gallevo.sdk.core

import com.gm.guardian.util.JobUtils

/**
 * Waits on the holder's job; gives null when the holder has no job.
 */
internal suspend fun ExecutorHolder.runJobWaiter(): Unit? {
    val ioJob = ioScope ?: return null
    // Unit marks a finished wait, as opposed to null for no job.
    JobUtils.awaitJob(ioJob)
    return Unit
}
