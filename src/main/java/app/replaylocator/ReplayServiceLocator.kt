package app.replaylocator

import app.executor.BackgroundExecutor
import factories.DeviceUtil
import java.util.concurrent.Future

/** The session replay's pending logs: the last user step still being stored, on the replay's executor. */
class ReplayController(val executor: BackgroundExecutor) {
    /** A running session's end waits on this before the session is closed. */
    @Volatile
    var pendingLog: Future<*>? = null
}

/** Where the session replay's shared objects are made, once. */
object ReplayServiceLocator {
    @JvmField
    val controller: Lazy<ReplayController> = lazy { ReplayController(DeviceUtil.getBackgroundExecutor()) }
}
