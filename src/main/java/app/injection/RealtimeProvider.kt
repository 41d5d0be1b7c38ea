/*
 * Builds either the realtime messenger (switchId 0) or the remote repository (any other value,
 * negatives included) from thirteen untyped providers. Branch 0 casts each provider to the type
 * its name suggests. The other branch reads the same providers as thirteen different types and
 * passes them in a different order. Whoever constructs this factory must supply providers typed
 * for the chosen branch, or the first mismatched cast throws ClassCastException.
 */
package app.injection

import com.chuckerteam.chucker.api.ChuckerCollector
import com.squareup.moshi.Moshi

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import app.remote.AccountApi
import app.remote.GuardianApi
import app.remote.GuardianRemoteRepository
import app.remote.WebSsoApi
import app.notifications.GuardianNotifier
import app.account.AccountState
import app.logging2.Scrutinizer

import com.gm.guardian.data.local.CallStateReader
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import com.gm.guardian.util.FeatureFlagManager

import adviser.CallCommandHandler
import adviser.MemberDataDispatcher
import adviser.RemoteConfigStorage
import adviser.ServiceDependencies

import app.calrania.TripLogSyncer



class RealtimeProvider(
  val module: Any,
  val contextProvider: Provider<*>,
  val customerRepositoryProvider: Provider<*>,
  val messageFactoryProvider: Provider<*>,
  val preferencesHelperProvider: Provider<*>,
  val realtimeDataProcessorProvider: Provider<*>,
  val realtimeCommandProcessorProvider: Provider<*>,
  val processLifecycleOwnerProvider: Provider<*>,
  val callStateReaderProvider: Provider<*>,
  val appNotificationManagerProvider: Provider<*>,
  val configurationProvider: Provider<*>,
  val chuckerCollectorProvider: Provider<*>,
  val userDataManagerProvider: Provider<*>,
  val scrutinizerProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  // The second branch reuses the same providers in a different order of meaning.
  override fun get(): Any = when (switchId) {
    // Each provider is read exactly once, in declaration order, and passed straight through in
    // that same order.
    0 -> AblyRealtimeMessenger(
      contextProvider.get() as Context,
      customerRepositoryProvider.get() as GuardianRemoteRepository,
      messageFactoryProvider.get() as ServiceDependencies,
      preferencesHelperProvider.get() as PreferencesHelper,
      realtimeDataProcessorProvider.get() as MemberDataDispatcher,
      realtimeCommandProcessorProvider.get() as CallCommandHandler,
      processLifecycleOwnerProvider.get() as LifecycleOwner,
      callStateReaderProvider.get() as CallStateReader,
      appNotificationManagerProvider.get() as GuardianNotifier,
      configurationProvider.get() as Configuration,
      chuckerCollectorProvider.get() as ChuckerCollector,
      userDataManagerProvider.get() as AccountState,
      scrutinizerProvider.get() as Scrutinizer
    )
    else -> {
      // contextProvider supplies AccountState here, not a Context. Each provider maps by position
      // to one GuardianRemoteRepository dependency.
      val userDataManager = contextProvider.get() as AccountState
      // Locals are read top to bottom in provider declaration order, the same call order as branch
      // 0, and only then rearranged into the constructor's argument order below.
      val moshi = customerRepositoryProvider.get() as Moshi
      val guardianApiService = messageFactoryProvider.get() as GuardianApi
      val registrationService = preferencesHelperProvider.get() as AccountApi
      // realtimeDataProcessorProvider is the source of Configuration in this branch, while
      // configurationProvider supplies TripLogSyncer further down. A Configuration-typed provider
      // here would fail at this cast.
      val configuration = realtimeDataProcessorProvider.get() as Configuration
      val realtimeDataCache = realtimeCommandProcessorProvider.get() as RealtimeDataCache
      val remoteConfigStorage = processLifecycleOwnerProvider.get() as RemoteConfigStorage
      val ssoService = callStateReaderProvider.get() as WebSsoApi
      val appStateChecker = appNotificationManagerProvider.get() as AppBackgroundChecker
      val logHelper = configurationProvider.get() as TripLogSyncer
      // The last three providers shift meaning: chuckerCollectorProvider gives Clock,
      // userDataManagerProvider gives Scrutinizer and scrutinizerProvider gives
      // FeatureFlagManager.
      val clock = chuckerCollectorProvider.get() as Clock
      val scrutinizer = userDataManagerProvider.get() as Scrutinizer
      val featureFlagProvider = scrutinizerProvider.get() as FeatureFlagManager
      // The argument order differs from the read order: logHelper comes first and moshi last.
      // Matching a local to a constructor slot has to follow this list by position, not the order
      // the providers were read.
      GuardianRemoteRepository(
        logHelper,
        configuration,
        realtimeDataCache,
        userDataManager,
        guardianApiService,
        registrationService,
        ssoService,
        remoteConfigStorage,
        scrutinizer,
        appStateChecker,
        clock,
        featureFlagProvider,
        moshi
      )
    }
  }
}
