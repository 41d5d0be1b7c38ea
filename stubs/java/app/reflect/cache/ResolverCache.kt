// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// classes a resolver has already resolved, by name.
package app.reflect.cache

class ResolverCache(@JvmField val resolved: Map<String, Any> = emptyMap()) {
    companion object {
        @JvmField
        val EMPTY = ResolverCache()
    }
}
