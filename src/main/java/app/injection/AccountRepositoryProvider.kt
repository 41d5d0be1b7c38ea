/*
 * Builds a new AccountRepository on every get() call from seven injected dependencies. Each
 * provider is read once per call and its result cast to the exact type the repository constructor
 * takes, so a null or wrongly typed value fails at its cast before the repository is made.
 */
package app.injection

import com.squareup.moshi.Moshi

import dagger.internal.Factory
import javax.inject.Provider

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.PapiService
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.JwtSigner
import auth.AuthSession
import app.di.AppModule

class AccountRepositoryProvider(
    val module: AppModule,
    val authDataManagerProvider: Provider<*>,
    val jwtUtilProvider: Provider<*>,
    val moshiProvider: Provider<*>,
    val papiServiceProvider: Provider<*>,
    val deviceUtilProvider: Provider<*>,
    val configurationProvider: Provider<*>,
    val featureFlagProviderProvider: Provider<Any?>
) : Factory<Any?> {

    override fun get(): Any? {
        val authDataManager = authDataManagerProvider.get() as AuthSession
        val jwtUtil = jwtUtilProvider.get() as JwtSigner
        val moshi = moshiProvider.get() as Moshi
        val apiService = papiServiceProvider.get() as PapiService
        val deviceUtil = deviceUtilProvider.get() as DeviceInfo
        val config = configurationProvider.get() as Configuration
        val featureFlagProvider = featureFlagProviderProvider.get() as FeatureFlagManager

        // Arguments follow the constructor's parameter order; the casts above only fix which
        // provider feeds which position.
        return AccountRepository(authDataManager, jwtUtil, moshi, apiService, deviceUtil, config, featureFlagProvider)
    }
}
