package c00

/** One link of a chain of settings sources: asked in order, each hands on to the [next] what it lacks. */
abstract class SettingsSource {
    @JvmField
    var next: SettingsSource? = null

    /** The value for [key]: this source's, else the next one's, else null. */
    fun get(key: String): Any? = own(key) ?: next?.get(key)

    protected abstract fun own(key: String): Any?
}
