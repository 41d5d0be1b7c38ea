// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): an
// enhanced type (null when unchanged), the number of positions it used and whether it only warns.
package app.results

class TypeResult(@JvmField val type: Any?, @JvmField val subtreeSize: Int, @JvmField val forWarnings: Boolean)
