package app.protomap

import app.settings4.CacheManager
import app.report3.FeatureState
import crashconfig.CrashConfigurationProvider

/** The crash reporter's service locator: its settings, read from the SDK's stored feature states. */
object CrashesServiceLocator {
    private val configurationsProvider = object : CrashConfigurationProvider {
        override fun isRensaFenEnabled(): Boolean =
            CacheManager.getFeatureState("REPRO_STEPS", true) == FeatureState.ENABLED

        override fun isReproScreenshotsEnabled(): Boolean =
            CacheManager.getFeatureState("REPRO_SCREENSHOTS", true) == FeatureState.ENABLED
    }

    @JvmStatic
    fun getConfigurationsProvider(): Any = configurationsProvider
}
