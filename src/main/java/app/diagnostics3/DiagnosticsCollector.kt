package app.diagnostics3

import java.util.concurrent.CopyOnWriteArrayList

/** The app's network diagnostics callbacks, told of each diagnostics dump. */
class DiagnosticsCollector {
    val callbacks = CopyOnWriteArrayList<(Map<String, Int>) -> Unit>()
}
