package app.diagnostics3

import app.brilaro.Logger2

/**
 * The SDK's network diagnostics for the running session: request counts gathered in
 * [diagnosticsData], dumped to the log cache when a session ends ([run]), on [executor].
 */
class NetworkDiagnostics(val executor: Any?) : Runnable {
    constructor() : this(null)

    /** Whether the app's network diagnostics callback is called (the server's setting). */
    var callbackEnabled: Boolean
        get() = callbackOn
        set(value) {
            callbackOn = value
        }

    val diagnosticsData: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    fun record(key: String) {
        diagnosticsData.merge(key, 1, Int::plus)
    }

    override fun run() {
        val snapshot = HashMap<String, Int>()
        for (key in diagnosticsData.keys) {
            diagnosticsData.remove(key)?.let { snapshot[key] = it }
        }
        Logger2.d("IBG-Core", "Network diagnostics: $snapshot")
    }

    companion object {
        @Volatile private var callbackOn: Boolean = false
    }
}
