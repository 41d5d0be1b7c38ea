/*
 * Holds one cached event's id, name, start time, duration and fragment id.
 */
package fragmentcache

data class FragmentSpansEventCacheModel(
    val id: Long,
    val name: String,
    val startTime: Long,
    val duration: Long,
    val fragmentId: Long
)
