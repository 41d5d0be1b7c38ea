/*
 * Hands out one shared events cache and builds fresh helper objects on each call: storage taken
 * from the SDK context, a k_2 that pairs the settings cache with that storage, a nested
 * DatabaseStore pipeline whose presenter gets its own new k_2, and a reporter. All builders are
 * synchronized on this object, so concurrent callers run them one at a time.
 */
package app.config

import com.google.android.gms.internal.icing.k_2
import app.compat.AppUtils
import app.db.DatabaseStore
import app.features.OnboardingPresenter
import app.network.NetworkClient
import app.prefs.ExecutorSharedPreferences
import app.report3.InstabugSdk
import app.settings4.CacheManager
import app.storage.PreferencesFactory
import io.LocalDataStore

object ServiceFactory {
    @JvmStatic
    val instance: ServiceFactory
        get() = this

    private val eventsCache = SdkEventsCache()

    /** The SDK events waiting to be synced. */
    fun getEventsCache(): SdkEventsCache = eventsCache

    @Synchronized
    fun createStorage(): ExecutorSharedPreferences? {
        // Returns null without calling the factory while the SDK context is unavailable, so
        // createConfigs can then store a null storage.
        return PreferencesFactory.create(InstabugSdk.getContext() ?: return null, "instabug")
    }

    @Synchronized
    fun createConfigs(): k_2 {
        val settingsManager = CacheManager.getInstance()
        val storage = createStorage()
        return k_2().apply {
            a = settingsManager
            b = storage
        }
    }

    @Synchronized
    fun createPipeline(): DatabaseStore {
        return DatabaseStore(DatabaseStore(LocalDataStore(7, null), NetworkClient.provider.get()), OnboardingPresenter().apply { presenterService = createConfigs() })
    }

    @Synchronized
    fun createReporter(): AppUtils {
        return AppUtils()
    }
}
