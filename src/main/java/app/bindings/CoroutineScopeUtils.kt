package app.bindings

import flows.FlowSource
import kotlinx.coroutines.CancellationException

/** Coroutine helpers of the compiled code. */
object CoroutineScopeUtils {
    /** The last value the SDK's state flow handed out, and its index (-1 when none); cleared when the SDK pauses. */
    @JvmField var cachedValue: Any? = null
    @JvmField var cachedIndex: Int = -1

    /** The SDK preference [defaults] names, kept in the SDK's default preferences. */
    @JvmStatic
    fun prefHolder(defaults: app.prefs.PrefsDefaults): app.bugs.SharedPrefsHolder =
        app.bugs.SharedPrefsHolder(defaults.defaultValue, defaults.key, 0)

    /** Cancels a consumed flow's channel, with the consumer's failure as the cause when there is one. */
    @JvmStatic
    fun cancelConsumed(source: FlowSource<*>, cause: Throwable?) {
        source.innerChannel.cancel(
            cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) }
        )
    }

    /** Notes that a sent report's attachment file was deleted. */
    @JvmStatic
    fun process(record: app.attachments.AttachmentRecord) {
        record.fileDeleted = true
    }

    /** Drops a bug report the server will not take: its row leaves the bugs table. */
    @JvmStatic
    fun discardBug(context: android.content.Context, bug: app.bugs.BugRecord) {
        app.sync.LastSyncStore.database?.delete("bugs_table", "id = ?", arrayOf(bug.id))
    }
}
