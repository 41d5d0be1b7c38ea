/*
 * Builds one of two objects per call from four untyped providers, picked by switchId: a
 * FeatureFlagManager for 0, a CallRepository for any other value. Each get() reads every provider
 * once and casts the result to the constructor's parameter type. Whoever creates this factory must
 * pair switchId with providers of matching types.
 */
package app.injection

import com.squareup.moshi.Moshi

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context

import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.InvalidEmailConfig

import app.account.AccountState
import app.remote.EmergencyApi
import app.remote.GuardianApi
import app.remote.GuardianRemoteRepository




/**
 * For switchId 0 the providers supply Context, DeviceInfo, AccountState and InvalidEmailConfig.
 * Any other value reads them as GuardianApi, EmergencyApi, GuardianRemoteRepository and Moshi
 * for CallRepository.
 */
class DataProvider(
  val module3: Any,
  val contextProvider3: Provider<*>,
  val deviceUtilProvider: Provider<*>,
  val userDataManagerProvider: Provider<*>,
  val validationUtilProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  /**
   * Every call constructs a new instance and nothing is cached in this factory, so each get()
   * returns a distinct object.
   */
  override fun get(): Any = when (switchId) {
    // Arguments are cast left to right, so the first provider of the wrong type throws
    // ClassCastException before the constructor runs.
    0 -> FeatureFlagManager(
      contextProvider3.get() as Context,
      deviceUtilProvider.get() as DeviceInfo,
      userDataManagerProvider.get() as AccountState,
      validationUtilProvider.get() as InvalidEmailConfig
    )
    else -> CallRepository(
      contextProvider3.get() as GuardianApi,
      deviceUtilProvider.get() as EmergencyApi,
      userDataManagerProvider.get() as GuardianRemoteRepository,
      validationUtilProvider.get() as Moshi
    )
  }
}
