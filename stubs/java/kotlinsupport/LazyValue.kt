// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a value
// computed once, on first read.
package kotlinsupport

class LazyValue(initializer: () -> Any?) {
    val value: Any? by lazy(initializer)
}
