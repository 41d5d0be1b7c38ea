package factory

import holders.ValueHolder

/** Makes the value object of the given kind, still empty. */
object ObjectFactory {
    @JvmStatic
    fun create(kind: Int): Any = ValueHolder(kind, null)
}
