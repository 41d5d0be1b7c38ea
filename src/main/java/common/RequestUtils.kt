package common

import app.network6.Header
import app.network6.RequestBuilder
import state.ActivityReflection

/** Adds a report state's items (those with a key and value) to a request as parameters. */
object RequestUtils {
    @JvmStatic
    fun addStateParams(builder: RequestBuilder, state: ActivityReflection?) {
        state?.getStateItems(true)?.forEach { item ->
            val key = item.key
            val value = item.value
            if (key != null && value != null) builder.addParam(Header(key, value))
        }
    }
}
