package com.gallevo.sdk.core

import android.content.Context
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/** The SDK's periodic connection reset and cleanup, as its jobs run it. */
object CleanupConfig {

    /**
     * Runs a job's work on the SDK's sync thread, where the SDK's state is changed, and hands its
     * result back to the job's own thread.
     */
    class CleanupConfigBuilder private constructor() {

        /**
         * The callable's result; null when the thread is interrupted while waiting or the work
         * throws (the caller counts null as a failure).
         */
        fun execute(work: Callable<*>): Any? {
            if (Looper.myLooper() == ZdThreads.syncThread.looper) {
                return try {
                    work.call()
                } catch (e: Exception) {
                    SdkUtils.logDebug("CleanupConfig", "execute", "Job failed: %s", e)
                    null
                }
            }
            val task = FutureTask(work)
            ZdThreads.handler.post(task)
            return try {
                task.get()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                null
            } catch (e: ExecutionException) {
                SdkUtils.logDebug("CleanupConfig", "execute", "Job failed: %s", e.cause)
                null
            }
        }

        companion object {
            private val instance = CleanupConfigBuilder()

            @JvmStatic
            fun getInstance(context: Context): CleanupConfigBuilder = instance
        }
    }
}
