// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// dot-separated qualified name; the root is the empty name.
package names

data class FqName(private val value: String) {
    fun asString(): String = value

    fun isRoot(): Boolean = value.isEmpty()

    fun parent(): FqName = FqName(value.substringBeforeLast('.', ""))

    fun shortName(): Name = Name(value.substringAfterLast('.'))

    override fun toString(): String = value
}
