// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// dot-separated qualified name; the root is the empty name.
package names

data class FqName(val asString: String) {
    fun isRoot(): Boolean = asString.isEmpty()

    fun parent(): FqName = FqName(asString.substringBeforeLast('.', ""))

    fun shortName(): Name = Name(asString.substringAfterLast('.'))

    override fun toString(): String = asString
}
