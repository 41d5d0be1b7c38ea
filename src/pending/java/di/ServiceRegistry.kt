/*
 * Holds lazily built shared objects. getService and getStore run their factory object only on
 * first access, and later calls reuse the result.
 */
package di

import app.actions.CrashRequestFactory
import app.compat.AppUtils
import app.core3.ServiceHandler
import app.settings4.CacheManager
import app.storage.ExecutionContext
import com.instabug.library.networkv2.NetworkManager
import crash2.CacheStore

object ServiceRegistry {
    /**
     * Kotlin's default lazy is synchronized, so CoreComponentFactory runs at most once even under
     * concurrent first calls.
     */
    val serviceLazy = lazy(CoreComponentFactory)
    val storeLazy = lazy(EligibilityFailure)
    val managerLazy = lazy(AnrStorage)

    fun getService(): ExecutionContext = serviceLazy.value

    fun getStore(): CacheStore = storeLazy.value

    /**
     * Unlike the getters, this builds a fresh ServiceHandler on every call; only the service
     * passed in is shared.
     */
    fun createManager(): ServiceHandler {
        return ServiceHandler(
            getService(),
            CrashRequestFactory(CacheManager.getInstance()),
            NetworkManager(),
            AppUtils.getInstance()
        )
    }
}
