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
    @get:JvmName("logsStoreValue")
    var logsStore: LogsStore = NoReplayStore

    @JvmStatic
    fun getLogsStore(): LogsStore = logsStore

    /** The store in place while no session replay is set up: it keeps nothing. */
    object NoReplayStore : LogsStore

    /** Who hears that the SDK's configuration changed (the session manager registers itself). */
    @JvmField
    val configurationListeners = app.norlavo.ChangeListenerList()

    private val replayConfigurations by lazy { rx.NorlaVoConfig() }

    /** The session replay's settings. */
    @JvmStatic
    fun getConfigurations(): rx.NorlaVoConfig = replayConfigurations
}
