package legacy

/** User attributes saved by the older storage, read once to migrate them. */
object LegacyAttributeStore {
    private val attributes = HashMap<Any?, Any?>()

    @JvmStatic
    fun getAll(): Map<Any?, Any?>? = if (attributes.isEmpty()) null else HashMap(attributes)

    @JvmStatic
    fun put(key: Any?, value: Any?) {
        attributes[key] = value
    }
}
