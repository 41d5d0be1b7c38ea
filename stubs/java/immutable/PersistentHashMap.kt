// Stand-in for the persistent hash map that Compose runtime bundles from kotlinx immutable
// collections (internal to it). Written from its one caller, compat.CompatHelper.emptyState, which
// takes the one shared empty map.
package immutable

class PersistentHashMap<K, V> private constructor(map: Map<K, V>) : Map<K, V> by map {
    companion object {
        @JvmField
        val EMPTY: PersistentHashMap<Any?, Any?> = PersistentHashMap(emptyMap())
    }
}
