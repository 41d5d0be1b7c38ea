package listeners

import app.settings4.SdkHelper
import java.util.concurrent.atomic.AtomicReference

/** An SDK helper's event-bus subscriber, by [kind]: 27 keeps the last event heard in the helper's sink. */
class HelperListener(private val helper: SdkHelper, private val kind: Int) : (Any) -> Unit {
    override fun invoke(event: Any) {
        when (kind) {
            27 -> {
                @Suppress("UNCHECKED_CAST")
                ((helper.sink as Lazy<*>).value as AtomicReference<Any?>).set(event)
            }
        }
    }
}
