// Stand-in for the analytics core's stored-map loader (the Heap analytics core is not served here): loads the map of kind [kind] (none stored here).
package storage

import kotlinx.coroutines.CoroutineScope

class MapLoader(val kind: Int, val source: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = source as? Map<*, *> ?: emptyMap<Any?, Any?>()
}
