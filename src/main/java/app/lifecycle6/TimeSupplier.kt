package app.lifecycle6

/** Gives a time in milliseconds, or null while it has none. */
interface TimeSupplier {
    fun now(): Long?
}
