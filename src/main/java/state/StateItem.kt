package state

/** One key/value pair of a report's state, as it is sent (e.g. "os" to "Android 15"). */
class StateItem(@JvmField var key: String? = null, @JvmField var value: Any? = null) {
    operator fun component1(): String? = key

    operator fun component2(): Any? = value
}
