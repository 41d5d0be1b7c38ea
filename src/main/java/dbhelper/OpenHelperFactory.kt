package dbhelper

/** Makes the SDK database's open helper from a configuration. */
interface OpenHelperFactory {
    fun createConfiguration(config: OpenConfig): OpenHelper
}
