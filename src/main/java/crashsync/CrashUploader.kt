package crashsync

import java.util.concurrent.ConcurrentLinkedQueue

/** Uploads crash reports one after another: [processNext] starts the next queued upload. */
object CrashUploader {
    @JvmField
    val queue = ConcurrentLinkedQueue<Runnable>()

    @JvmStatic
    fun processNext() {
        queue.poll()?.run()
    }
}
