package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory
import javax.inject.Provider

import app.auth3.MocksApiService
import app.remote.AkamaiApiService
import app.remote.GuardianApiService
import app.remote.GuardianRegistrationService
import app.remote.SSOService
import app.util3.GuardianHelpers

import com.gm.guardian.data.remote.papi.PapiService


import app.network2.v0_2


/**
 * switchId picks the service get() returns; any value outside 0 to 4, including negatives, falls
 * through to SSOService.
 */
class ApiServiceProvider(
  val networkModule: GuardianHelpers,
  val retrofitProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  // Each branch creates one Retrofit service interface.
  override fun get(): Any = when (switchId) {
    0 -> {
      // If retrofitProvider yields anything other than v0_2, this cast throws ClassCastException,
      // and so does every other branch.
      val service = (retrofitProvider.get() as v0_2).b(AkamaiApiService::class.java) as AkamaiApiService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    1 -> {
      val service = (retrofitProvider.get() as v0_2).b(GuardianApiService::class.java) as GuardianApiService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    2 -> {
      val service = (retrofitProvider.get() as v0_2).b(MocksApiService::class.java) as MocksApiService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    3 -> {
      val service = (retrofitProvider.get() as v0_2).b(PapiService::class.java) as PapiService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    4 -> {
      val service = (retrofitProvider.get() as v0_2).b(GuardianRegistrationService::class.java) as GuardianRegistrationService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
    else -> {
      val service = (retrofitProvider.get() as v0_2).b(SSOService::class.java) as SSOService
      Preconditions.checkNotNullFromProvides(service)
      service
    }
  }
}
