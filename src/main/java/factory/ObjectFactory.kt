package factory

/** Makes the value list a bus of type 10 keeps: empty, with room for [capacity] values. */
object ObjectFactory {
    @JvmStatic
    fun create(capacity: Int): Any = ArrayList<Any?>(capacity)
}
