package app.configprovider

import app.config.ReportConfig

/** Hands out the SDK's one report configuration. */
object ConfigProvider {
    private val config = ReportConfig()

    @JvmStatic
    fun getConfig(): Any = config
}
