package com.gm.guardian.util

import adviser.RealtimeSendHelper
import adviser.RemoteConfigStorage
import android.content.Context
import app.account.AccountState
import app.remote.GuardianRemoteRepository
import auth.AuthSession
import com.gm.guardian.data.local.PreferencesHelper
import dagger.internal.Factory
import javax.inject.Provider

/** AppComponent2's factory of the low-battery alert sender, built new from its nine providers. */
class UtilServiceFactory(
    val contextProvider: Provider<*>,
    val authManagerProvider: Provider<*>,
    val customerRepositoryProvider: Provider<*>,
    val deviceUtilProvider: Provider<*>,
    val locationProvider: Provider<*>,
    val preferencesHelperProvider: Provider<*>,
    val realtimeMessengerProvider: Provider<*>,
    val remoteConfigStorageProvider: Provider<*>,
    val userDataManagerProvider: Provider<*>
) : Factory<BatteryAlertManager> {
    override fun get(): BatteryAlertManager = BatteryAlertManager(
        contextProvider.get() as Context,
        authManagerProvider.get() as AuthSession,
        customerRepositoryProvider.get() as GuardianRemoteRepository,
        deviceUtilProvider.get() as DeviceInfo,
        locationProvider.get() as LocationTracker,
        preferencesHelperProvider.get() as PreferencesHelper,
        realtimeMessengerProvider.get() as RealtimeSendHelper,
        remoteConfigStorageProvider.get() as RemoteConfigStorage,
        userDataManagerProvider.get() as AccountState
    )
}
