// Stand-in for the analytics core's upload loop state (the Heap analytics core is not served here): whether it runs, its intervals, the
// network it checks, the environment it uploads for, and the handler the next loop is posted on.
package app.heap

import android.net.ConnectivityManager
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class UploadState(
    val handler: Handler,
    val networkMonitor: NetworkMonitor,
    val stateManager: StateManager,
    val dataUploaderService: Any,
    val dataStoreUploaderOperations: Any,
    val uploadInterval: Long = 15_000L,
    val retryInterval: Long = 60_000L
) {
    @JvmField val isRunning = AtomicBoolean(true)

    fun stop() = isRunning.set(false)

    class NetworkMonitor(val connectivityManager: Lazy<ConnectivityManager>)

    class StateManager(val environment: Any?)
}
