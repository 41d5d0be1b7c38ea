package app.scheduling2

import app.lifecycle6.DefaultLogReceiver
import app.norlavo.LogsStore

/**
 * Where the SDK's log receivers are found: the default receiver (made on first use) and the
 * session replay's log store, which the replay registers once it is set up.
 */
object SdkRegistry {
    @JvmField
    val defaultReceiver: Lazy<Any> = lazy { DefaultLogReceiver() }

    @Volatile
    @JvmStatic
    var logsStore: LogsStore = NoReplayStore

    @JvmStatic
    fun getLogsStore(): LogsStore = logsStore

    /** The store in place while no session replay is set up: it keeps nothing. */
    object NoReplayStore : LogsStore
}
