// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// qualifiers of each position of a type, by its depth-first index.
package app.qualifiers

fun interface QualifierLookup {
    operator fun invoke(index: Int): Any?
}
