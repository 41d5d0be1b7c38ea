package lazyinit

/** Makes the lazily computed values the SDK's helpers hold. */
object LazyProvider {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
