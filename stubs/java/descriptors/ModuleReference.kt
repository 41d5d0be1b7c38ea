// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// module descriptor, by name.
package descriptors

class ModuleReference(val name: String)
