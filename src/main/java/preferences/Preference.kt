package preferences

/** One stored setting: its value, read and written through the preferences it was made from. */
interface Preference {
    fun get(): Any?

    fun set(value: Any?)
}
