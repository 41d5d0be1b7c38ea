package app.reflect

import accessors.ConfigAccessor
import accessors.ConfigKey

/**
 * Accessor that reads values through the getter of [property].
 */
internal class PropertyAccessor(
    private val property: FeatureCallEntity<*>) : AccessorBase(), ConfigAccessor {

    /**
     * Key and owner are the same property object.
     */
    override fun key(): ConfigKey = property

    /**
     * Both receivers go to the getter unchanged; either may be null.
     */
    override fun invoke(receiver1: Any?, receiver2: Any?): Any? =
        property.getter.callBy(receiver1, receiver2)

    override fun owner(): PropertyBase = property
}
