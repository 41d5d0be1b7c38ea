package app.lifecycle6

import app.brilaro.Logger2
import app.dispatch2.StepListener

/** The receiver every log and user step reaches: it writes them to the SDK's debug log. */
class DefaultLogReceiver : StepListener<Any?> {
    override fun invoke(log: Any?) {
        Logger2.logVerbose("IBG-Core", "user step: $log")
    }
}
