package com.gallevo.sdk.core

import kotlinx.coroutines.Job

/** Work the SDK runs within a coroutine job, which it can check for cancellation. */
interface GallevoRunnable {
    fun run(coroutineJob: Job)
}
