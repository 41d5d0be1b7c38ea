package playservice

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.atomic.AtomicInteger

/**
 * The connection to a Play service: the tasks waiting on it (under [lock]), how many requests have
 * used it, and the handler its work runs on.
 */
class ServiceConnector(@JvmField val logger: ServiceLogger) {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingTasks = HashSet<TaskCompletionSource<*>>()

    @JvmField
    val connectionCount = AtomicInteger()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getHandler(): Handler = mainHandler
}
