// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// simple name.
package names

data class Name(val identifier: String) {
    fun asString(): String = identifier

    override fun toString(): String = identifier
}
