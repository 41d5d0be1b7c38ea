/*
 * Holds one cached fragment's id, name, session id and mutable event list.
 */
package fragmentcache

data class FragmentSpansCacheModel(
    val id: Long,
    val name: String,
    val sessionId: Long,
    val events: MutableList<Any> = ArrayList()
)
