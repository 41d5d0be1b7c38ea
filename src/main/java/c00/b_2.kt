package c00

/** One link of a chain of settings sources: asked in order, each hands on to the next ([a]) what it lacks. */
abstract class b_2 {
    @JvmField
    var a: b_2? = null

    /** The value for [key]: this source's, else the next one's, else null. */
    fun get(key: String): Any? = own(key) ?: a?.get(key)

    protected abstract fun own(key: String): Any?
}
