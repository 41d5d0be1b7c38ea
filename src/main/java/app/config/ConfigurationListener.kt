package app.config

/** Hears the SDK's configuration change. */
interface ConfigurationListener {
    fun onConfigurationChanged()
}
