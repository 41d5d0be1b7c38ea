package ui

/** Hands out the options registry. */
class RegistryLocator {
    private val registry = OptionsRegistry()

    fun get(): OptionsRegistry = registry

    companion object {
        @JvmField
        val INSTANCE = RegistryLocator()
    }
}
