package registry

/** Holds the one configuration registry. */
enum class RegistryHolder {
    INSTANCE;

    fun getRegistry(): ConfigRegistry = ConfigRegistry
}
