package analyticsbridge

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/** Hands analytics events on to the app's analytics; here they are kept in [events]. */
class EventConnectorImpl {
    class LoggedEvent(@JvmField val origin: String, @JvmField val name: String, @JvmField val params: Bundle)

    @JvmField
    val events = CopyOnWriteArrayList<LoggedEvent>()

    fun logEvent(origin: String, name: String, params: Bundle) {
        events.add(LoggedEvent(origin, name, Bundle(params)))
    }
}
