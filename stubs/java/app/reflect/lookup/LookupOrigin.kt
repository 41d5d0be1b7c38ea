// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): who
// asks for a lookup.
package app.reflect.lookup

enum class LookupOrigin { FROM_JAVA_LOADER, FROM_REFLECTION, NO_LOCATION }
