package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory
import javax.inject.Provider

import app.auth3.MsalAuthApi
import app.remote.AccountApi
import app.remote.EmergencyApi
import app.remote.GuardianApi
import app.remote.WebSsoApi
import app.util3.GuardianHelpers

import com.gm.guardian.data.remote.papi.PapiService


import retrofit2.Retrofit


/**
 * switchId picks the service get() returns; any value outside 0 to 4, including negatives, falls
 * through to WebSsoApi.
 */
class ApiServiceProvider(
  val networkModule: GuardianHelpers,
  val retrofitProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  // Each branch creates one Retrofit service interface.
  override fun get(): Any = when (switchId) {
    0 -> {
      // If retrofitProvider yields anything other than a Retrofit, this cast throws ClassCastException,
      // and so does every other branch.
      val service = (retrofitProvider.get() as Retrofit).create(EmergencyApi::class.java) as EmergencyApi
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    1 -> {
      val service = (retrofitProvider.get() as Retrofit).create(GuardianApi::class.java) as GuardianApi
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    2 -> {
      val service = (retrofitProvider.get() as Retrofit).create(MsalAuthApi::class.java) as MsalAuthApi
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    3 -> {
      val service = (retrofitProvider.get() as Retrofit).create(PapiService::class.java) as PapiService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    4 -> {
      val service = (retrofitProvider.get() as Retrofit).create(AccountApi::class.java) as AccountApi
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    else -> {
      val service = (retrofitProvider.get() as Retrofit).create(WebSsoApi::class.java) as WebSsoApi
      Preconditions.checkNotNullFromProvides(service)
      service
    }
  }
}
