/*
 * Maps switchId 0 to 12 to objects that each need one dependency; every other value, negatives
 * included, gives a CoroutineScopeHolder. All branches read the single contextProvider and cast it
 * to the type that branch needs, so the provider's actual type must match switchId. Some branches
 * construct new objects and some obtain Play services clients or Resources. Branches 2 to 4 return
 * the provided value itself.
 */
package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context

import com.gm.guardian.data.local.CallStateHolder
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.ui.roadside.tracker.PrefsRoadsideServiceEndedStorage
import com.gm.guardian.util.ContextHolder2
import com.gm.guardian.util.CoroutineScopeHolder
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.TripLogEncryptor
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationServices

import adviser.PrefsRemoteConfigStorage

import app.account.AccountState
import app.enrollment.EnrollmentNavigationResolver
import app.notifications.GuardianNotifier
import app.onboarding2.PermissionChecker
import app.review.DispatcherProvider
import app.settings4.CacheManager



class SystemServiceProvider(
  val module: CacheManager,
  val contextProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  override fun get(): Any = when (switchId) {
    0 -> {
      // checkNotNullFromProvides throws NullPointerException if the client is null, so get() never
      // returns null from this branch.
      val client = ActivityRecognition.getClient(contextProvider.get() as Context)
      Preconditions.checkNotNullFromProvides(client)
      client
    }
    1 -> PermissionChecker(contextProvider.get() as Context)
    // The nullable cast lets a null from the provider reach the elvis, which turns it into a
    // NullPointerException with the provides message. A non-null value of another type still
    // throws ClassCastException. Branches 3 and 4 behave the same way.
    2 -> contextProvider.get() as CallStateHolder?
      ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    3 -> contextProvider.get() as Context?
      ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    4 -> contextProvider.get() as GuardianNotifier?
      ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    5 -> DeviceInfo(contextProvider.get() as Context)
    6 -> TripLogEncryptor(contextProvider.get() as AccountState)
    7 -> EnrollmentNavigationResolver(contextProvider.get() as AccountState)
    8 -> {
      val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(contextProvider.get() as Context)
      Preconditions.checkNotNullFromProvides(fusedLocationProviderClient)
      fusedLocationProviderClient
    }
    9 -> ContextHolder2(contextProvider.get() as Context)
    10 -> PrefsRemoteConfigStorage(contextProvider.get() as PreferencesHelper)
    11 -> {
      // Resources are fetched from the provided Context on each call rather than held by this
      // factory.
      val resources = (contextProvider.get() as Context).resources
      Preconditions.checkNotNullFromProvides(resources)
      resources
    }
    12 -> PrefsRoadsideServiceEndedStorage(contextProvider.get() as PreferencesHelper)
    else -> CoroutineScopeHolder(contextProvider.get() as DispatcherProvider)
  }
}
