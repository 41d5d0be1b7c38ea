/*
 * Lazily creates shared service instances, one per type, keyed by the type's KClass string. Each
 * provider asks lookup for a live instance and otherwise builds one and stores it behind a
 * WeakReference. A service that nothing else still holds may therefore be collected and rebuilt on
 * a later call. provideCache builds its repository from provideStorage and provideNetworkService,
 * re-entering the same companion lock.
 */
package app.registry2

import app.database.SessionDatabase
import app.executor.Executors2
import app.featureflags.DefaultFeatureFlagStore
import app.featureflags.FeatureFlagStore
import app.featureflags2.FeatureFlags
import app.featureflags2.FeatureFlagsRepository
import app.network.NetworkService
import java.lang.ref.WeakReference

abstract class ServiceRegistry {

    companion object {
        // Instances are held weakly and keyed by their type's name.
        val instances = mutableMapOf<String, WeakReference<Any>>()

        @JvmStatic
        @Synchronized
        fun provideStorage(): FeatureFlagStore {
            val key = FeatureFlagStore::class.toString()
            // The cast assumes each key only ever maps to the type it was built from.
            return lookup(key) as FeatureFlagStore?
                ?: DefaultFeatureFlagStore().also { instances[key] = WeakReference<Any>(it) }
        }

        @Synchronized
        fun provideNetworkService(): NetworkService {
            val key = NetworkService::class.toString()
            return lookup(key) as NetworkService?
                ?: NetworkService(SessionDatabase.getInstance()).also { instances[key] = WeakReference<Any>(it) }
        }

        @Synchronized
        fun provideCache(): FeatureFlags {
            val key = FeatureFlags::class.toString()
            return lookup(key) as FeatureFlags?
                ?: FeatureFlagsRepository(provideStorage(), provideNetworkService(), Executors2.getInstance().orderedExecutor)
                    .also { instances[key] = WeakReference<Any>(it) }
        }

        fun lookup(key: String): Any? {
            // Null when the key was never stored or its referent has been collected.
            return instances[key]?.get()
        }
    }
}
