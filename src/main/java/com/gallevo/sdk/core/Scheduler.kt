package com.gallevo.sdk.core

import android.content.Context

/** Runs SDK tasks on the SDK's own thread (ZdThreads), now or after a delay. */
object Scheduler {
    @JvmStatic
    fun schedule(context: Context, task: Runnable) {
        ZdThreads.post(context, task)
    }

    @JvmStatic
    fun postDelayed(context: Context, task: Runnable, delayMillis: Long) {
        ZdThreads.handler.postDelayed(task, delayMillis)
    }
}
