package app.zalvolio.api

import app.apm.PlatformConfig
import apm.webviewtrace.Configurations
import mn.ApmLogger

/**
 * Holds the web view and metadata cache handlers.
 */
class CacheBundle(
    val webViewsCache: WebViewDataStore,
    val metaDataCache: PlatformConfig,
    configurations: Configurations,
    logger: ApmLogger,
) : TraceCacheHandler
