// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// class as Java describes it, and where it was read from.
package app.reflect.java

interface JavaClassModel

enum class ClassOriginKind { SOURCE, BINARY }
