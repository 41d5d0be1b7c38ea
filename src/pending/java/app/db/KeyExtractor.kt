/*
 * Maps an SdkEvent to HubLog.keyOf of its key; any other value, null included, fails the cast.
 */
package app.db

import kotlin.jvm.internal.Lambda
import app.brilaro.Logger2 as HubLog
import sdk.SdkEvent

class KeyExtractor(arity: Int) : Lambda<Any>(arity), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val instance: KeyExtractor = KeyExtractor(1)
    }

    override fun invoke(value: Any?): Any {
        val event = value as SdkEvent
        return HubLog.keyOf(event.key)
    }
}
