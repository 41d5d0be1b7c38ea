package apm

/** The app-flow feature's settings as its handler reads them: whether it is on, and its request limit. */
interface ApmConfigurationProvider {
    fun isFeatureEnabled(): Boolean

    fun getRequestLimit(): Int
}
