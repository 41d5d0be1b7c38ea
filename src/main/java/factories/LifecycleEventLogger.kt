package factories

import app.brilaro.Logger2

/** Logs the SDK's tracked lifecycle events: the event, the screen's simple name and its class. */
object LifecycleEventLogger {
    @JvmStatic
    fun logEvent(event: String, screenName: String, className: String) {
        Logger2.debug("IBG-Core", "$event: $screenName ($className)")
    }
}
