// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// value with the number of positions it took.
package app.common

class SizedValue(@JvmField val value: Any?, @JvmField val size: Int)
