/*
 * Passes each message to a fixed list of listeners in constructor order. If one throws, the
 * remaining listeners are skipped, and the failure is written through CacheWriter and logged as an
 * error.
 */
package app.dispatch2

import app.diagnostics2.InstabugUtils
import app.brilaro.Logger2
import app.report2.CacheWriter

class LogDistributor(vararg receivers: StepListener<*>) : StepWriterHolder {

    val receivers: List<StepListener<*>> = receivers.toList()

    override fun distribute(message: Any?) {
        runCatching {
            @Suppress("UNCHECKED_CAST")
            receivers.forEach { (it as StepListener<Any?>).invoke(message) }
        }.onFailure { e ->
            val crashMessage = InstabugUtils.concatMessage("Error while distribute logs to receivers", e)
            CacheWriter.write(0, crashMessage, e)
            Logger2.error("IBG-Core", crashMessage, e)
        }
    }
}
