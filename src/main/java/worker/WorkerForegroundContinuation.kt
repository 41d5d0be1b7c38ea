package worker

import androidx.work.CoroutineWorker

/**
 * Every call ends with IllegalStateException and leaves future as it was.
 */
suspend fun CoroutineWorker.foregroundContinuation(future: JobListenableFuture) {
    // Foreground info is not implemented, so this throws before the future is completed.
    future.underlying.set(throw IllegalStateException("Not implemented"))
}
