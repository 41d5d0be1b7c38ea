// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): resolves
// a type parameter by its name.
package resolution

fun interface TypeParameterResolver {
    fun resolveTypeParameter(name: String): Any?
}
