package collections

import builders.AttributeBuilder

/** Finishes an attribute builder: the attributes it holds are the supplied set. */
object ListFactory {
    @JvmStatic
    fun build(builder: AttributeBuilder): AttributeBuilder = builder
}
