package bugstore

/** The bug reports waiting to be sent, by id. */
class BugStore {
    private val bugs = LinkedHashMap<String, Any>()

    @Synchronized
    fun put(id: String, bug: Any) {
        bugs[id] = bug
    }

    @Synchronized
    fun size(): Int = bugs.size

    @Synchronized
    fun clear() {
        bugs.clear()
    }
}
