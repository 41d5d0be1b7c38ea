package app.widget

import android.content.Context
import kotlinx.coroutines.Job
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The drive SDK's handler dispatcher: runs the posted trip-analysis tasks one after another on its
 * own thread while its job is active. HandlerDispatcherShutdown cancels the job and drops the
 * instance; the next getInstance starts a new one.
 */
class EventDispatcher private constructor() {
    @Volatile @JvmField var thread: Thread? = null
    @JvmField val job: Job = Job()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "GallevoHandlerDispatcher").also { thread = it }
    }

    init {
        job.invokeOnCompletion { executor.shutdown() }
    }

    fun post(task: Callable<*>) {
        if (job.isActive) executor.submit(task)
    }

    fun post(task: Runnable) {
        if (job.isActive) executor.execute(task)
    }

    companion object {
        @Volatile @JvmField var instance: EventDispatcher? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EventDispatcher =
            instance ?: EventDispatcher().also { instance = it }
    }
}
