package app.reactive

/** Provides a value when asked. */
interface Provider2 {
    fun provide(): Any?
}
