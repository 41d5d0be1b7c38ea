package app.attributes

import com.launchdarkly.sdk.LDValue
import java.util.concurrent.Callable

/**
 * The version of the environment attributes the feature-flag contexts get ("envAttributesVersion"),
 * for the application context (kind 3) and the device context (kind 4).
 */
class AttributeCallable(val kind: Int) : Callable<LDValue> {
    override fun call(): LDValue = LDValue.of("1.0")
}
