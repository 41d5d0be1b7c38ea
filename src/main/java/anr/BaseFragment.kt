package anr

import executors.AnrHolder

/** The ANR feature's shared objects: its configurations and the current session's ANR cache directory. */
object BaseFragment {
    private val configurations by lazy { EligibilityFailure() }

    @JvmField
    val cacheDirectory: Lazy<com.instabug.commons.caching.FileCacheDirectory> = lazy { CurrentSessionCacheDirectory(AnrHolder.getSessionCacheDirectory()) }

    @JvmStatic
    fun getAnrConfigurations(): Any = configurations
}
