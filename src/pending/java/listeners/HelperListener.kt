package listeners

import app.settings4.SdkHelper

/** An SDK helper's event-bus subscriber, by [kind]: 27 keeps each event in the helper's list of heard events. */
class HelperListener(private val helper: SdkHelper, private val kind: Int) : (Any) -> Unit {
    override fun invoke(event: Any) {
        when (kind) {
            27 -> {
                @Suppress("UNCHECKED_CAST")
                ((helper.sink as Lazy<*>).value as MutableList<Any>).add(event)
            }
        }
    }
}
