package callbacks

import anr.AnrRecord
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the listeners that an ANR report reached the server. */
object AnrCallbacks {
    @JvmField
    val listeners = CopyOnWriteArrayList<(AnrRecord) -> Unit>()

    @JvmStatic
    fun onAnrUploaded(record: AnrRecord) {
        listeners.forEach { it(record) }
    }
}
