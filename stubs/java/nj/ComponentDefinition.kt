// Stand-in for Firebase's component definition (Firebase is not served here): a named component,
// the interfaces it provides, what it depends on, how it is made, and the events it publishes.
package nj

class ComponentDefinition(
    @JvmField val name: String?,
    @JvmField val interfaces: Set<Class<*>>,
    @JvmField val dependencies: Set<Any>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: Any?,
    @JvmField val events: Set<Class<*>>
)
