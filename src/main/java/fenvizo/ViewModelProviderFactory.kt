/*
 * Implements a Dagger Factory that builds one of eight object types, chosen by the switch field
 * fixed at construction. Each constructor stores twelve positional providers plus a depFactory
 * value. get() reads the providers for the chosen type, casts each result to the constructor
 * parameter it fills, and calls that constructor. Most branches then set three more properties
 * through apply, so those values arrive after the constructor has run. A slot's meaning depends on
 * the switch value, since branches read the slots in different orders.
 */
package fenvizo

import com.squareup.moshi.Moshi
import app.account.AccountState
import android.content.Context
import app.audio.AudioRouter
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import app.ixraro.IxraRoViewModel
import app.call.CallViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.ui.evreMex.EvreMexViewModel
import com.gm.guardian.ui.invitee.InviteeCodeViewModel
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.Clock
import com.gm.guardian.util.CoroutineScopeHolder
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.DistanceUtil
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import app.remote.GuardianRemoteRepository as CustomerRepository
import dagger.internal.Factory
import app.emergency.EmergencyTokenFetcher
import app.enrollment.EnrollmentNavigationResolver
import app.auth2.AuthInterceptor
import javax.inject.Provider
import app.locations.LocationDetailsViewModel
import app.compat.AppUtils
import app.network.NetworkStateMonitor
import app.onboarding2.PermissionChecker
import app.permissions.PermissionViewModel
import adviser.RealtimeSendHelper
import app.logging2.Scrutinizer
import auth.AuthSession
import app.calrania.TripLogSyncer

/**
 * Every get() call builds a new instance of the selected type and calls get() on each provider
 * that branch uses.
 */
class ViewModelProviderFactory : Factory<Any> {
    /**
     * Selects the branch in get(): 0 through 6 pick a view model, and any other value, including
     * the 7 set by the second constructor, builds AuthInterceptor.
     */
    @JvmField val switch: Int
    /**
     * Slot 0 of twelve; its type depends on the branch, for example DispatcherProvider when switch
     * is 0 but Context when switch is 2 or 6.
     */
    @JvmField val priDepFactory0: Provider<*>
    @JvmField val priDepFactory1: Provider<*>
    @JvmField val priDepFactory2: Provider<*>
    @JvmField val priDepFactory3: Provider<*>
    @JvmField val priDepFactory4: Provider<*>
    @JvmField val priDepFactory5: Provider<*>
    @JvmField val priDepFactory6: Provider<*>
    @JvmField val priDepFactory7: Provider<*>
    @JvmField val priDepFactory8: Provider<*>
    @JvmField val priDepFactory9: Provider<*>
    @JvmField val priDepFactory10: Provider<*>
    @JvmField val priDepFactory11: Provider<*>
    /**
     * Typed Any because the first constructor stores a Provider here and the second an AppUtils;
     * branches 0 to 6 cast it to Provider<*>, and since the second constructor fixes switch at 7,
     * those casts only run on instances built by the first constructor.
     */
    @JvmField val depFactory: Any

    /**
     * Takes slot 0 as a Factory, which Dagger's Factory type lets it store as a Provider, and
     * accepts any switch value unchecked; a wrong value only shows up as a different branch or a
     * failed cast when get() runs.
     */
    constructor(
        priDepFactory0: Factory<*>,
        priDepFactory1: Provider<*>,
        priDepFactory2: Provider<*>,
        priDepFactory3: Provider<*>,
        priDepFactory4: Provider<*>,
        priDepFactory5: Provider<*>,
        priDepFactory6: Provider<*>,
        priDepFactory7: Provider<*>,
        priDepFactory8: Provider<*>,
        priDepFactory9: Provider<*>,
        priDepFactory10: Provider<*>,
        priDepFactory11: Provider<*>,
        depFactory: Provider<*>,
        switch: Int
    ) {
        this.switch = switch
        this.priDepFactory0 = priDepFactory0
        this.priDepFactory1 = priDepFactory1
        this.priDepFactory2 = priDepFactory2
        this.priDepFactory3 = priDepFactory3
        this.priDepFactory4 = priDepFactory4
        this.priDepFactory5 = priDepFactory5
        this.priDepFactory6 = priDepFactory6
        this.priDepFactory7 = priDepFactory7
        this.priDepFactory8 = priDepFactory8
        this.priDepFactory9 = priDepFactory9
        this.priDepFactory10 = priDepFactory10
        this.priDepFactory11 = priDepFactory11
        this.depFactory = depFactory
    }

    /**
     * Each provider result is cast with as, so a provider wired to the wrong slot throws
     * ClassCastException here rather than at construction; with switch 0, for example, slot 0 must
     * yield a DispatcherProvider.
     */
    override fun get(): Any {
        // Values outside 0..6 fall to the else branch: switch 7 from the second constructor, and
        // also, say, 9 passed to the first, both build AuthInterceptor from all twelve slots in
        // the order 4, 11, 10, 2, 5, 0, 1, 3, 8, 9, 7, 6, with no apply step.
        return when (switch) {
            // Slots 0 to 9 feed the constructor in order; slots 10, 11 and depFactory are left for
            // the apply block below.
            0 -> FenviZoViewModel(
                priDepFactory0.get() as DispatcherProvider,
                priDepFactory1.get() as CustomerRepository,
                priDepFactory2.get() as LogoutHelper,
                priDepFactory3.get() as RemoteLogoutRelay,
                priDepFactory4.get() as FeatureFlagManager,
                priDepFactory5.get() as Context,
                priDepFactory6.get() as Configuration,
                priDepFactory7.get() as CoroutineScopeHolder,
                priDepFactory8.get() as EnrollmentNavigationResolver,
                priDepFactory9.get() as MsalAuthRepository
            ).apply {
                // Set only after the constructor returns, so code run during construction cannot
                // rely on these three values; the same holds in branches 2, 3, 4, 5 and 6.
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                // depFactory is first cast to Provider<*>, then its result is cast to RelayUtil.
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            1 -> CallViewModel(
                priDepFactory0.get() as DispatcherProvider,
                priDepFactory1.get() as CallRepository,
                priDepFactory2.get() as LocationTracker,
                priDepFactory3.get() as NetworkStateMonitor,
                priDepFactory4.get() as AudioRouter,
                priDepFactory5.get() as DeviceInfo,
                priDepFactory6.get() as PhoneCallUtil,
                priDepFactory7.get() as RttSupportHelper,
                priDepFactory8.get() as Configuration,
                priDepFactory9.get() as Clock,
                priDepFactory10.get() as AccountState,
                priDepFactory11.get() as RealtimeSendHelper
            ).apply {
                // Here all twelve slots go to the constructor, and depFactory alone supplies
                // tripLogSyncer.
                tripLogSyncer = (depFactory as Provider<*>).get() as TripLogSyncer
            }
            // Reads the slots out of order: the constructor positions take slots 0, 2, 8, 3, 5, 1,
            // 9, 7, 6, 4, so here slot 2 must yield a DispatcherProvider and slot 4 a Moshi.
            2 -> EvreMexViewModel(
                priDepFactory0.get() as Context,
                priDepFactory2.get() as DispatcherProvider,
                priDepFactory8.get() as Configuration,
                priDepFactory3.get() as LogoutHelper,
                priDepFactory5.get() as RemoteLogoutRelay,
                priDepFactory1.get() as CustomerRepository,
                priDepFactory9.get() as MsalAuthRepository,
                priDepFactory7.get() as FeatureFlagManager,
                priDepFactory6.get() as LocaleUtil,
                priDepFactory4.get() as Moshi
            ).apply {
                // Slots 10, 11 and depFactory fill the same three properties as in branch 0.
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            // Slots 0 to 9 are read in order; slots 4 to 7 hold RealtimeSendHelper, LocaleUtil,
            // FeatureFlagManager and Context here, unlike in branch 0.
            3 -> IxraRoViewModel(
                priDepFactory0.get() as DispatcherProvider,
                priDepFactory1.get() as CustomerRepository,
                priDepFactory2.get() as LogoutHelper,
                priDepFactory3.get() as RemoteLogoutRelay,
                priDepFactory4.get() as RealtimeSendHelper,
                priDepFactory5.get() as LocaleUtil,
                priDepFactory6.get() as FeatureFlagManager,
                priDepFactory7.get() as Context,
                priDepFactory8.get() as Configuration,
                priDepFactory9.get() as MsalAuthRepository
            ).apply {
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            // Takes the same ten types as branch 2 but from slots 6, 0, 8, 2, 4, 1, 9, 5, 7, 3, so
            // slot 0 must be a DispatcherProvider here but a Context in branch 2.
            4 -> InviteeCodeViewModel(
                priDepFactory6.get() as Context,
                priDepFactory0.get() as DispatcherProvider,
                priDepFactory8.get() as Configuration,
                priDepFactory2.get() as LogoutHelper,
                priDepFactory4.get() as RemoteLogoutRelay,
                priDepFactory1.get() as CustomerRepository,
                priDepFactory9.get() as MsalAuthRepository,
                priDepFactory5.get() as FeatureFlagManager,
                priDepFactory7.get() as LocaleUtil,
                priDepFactory3.get() as Moshi
            ).apply {
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            // Slots 0 to 9 are read in order; slot 4 must yield a PreferencesHelper, slot 5 a
            // PermissionChecker and slot 7 an EmergencyTokenFetcher.
            5 -> PermissionViewModel(
                priDepFactory0.get() as DispatcherProvider,
                priDepFactory1.get() as CustomerRepository,
                priDepFactory2.get() as LogoutHelper,
                priDepFactory3.get() as RemoteLogoutRelay,
                priDepFactory4.get() as PreferencesHelper,
                priDepFactory5.get() as PermissionChecker,
                priDepFactory6.get() as FeatureFlagManager,
                priDepFactory7.get() as EmergencyTokenFetcher,
                priDepFactory8.get() as Configuration,
                priDepFactory9.get() as MsalAuthRepository
            ).apply {
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            // Slots 0 to 9 are read in order, starting with Context and ending with a Scrutinizer
            // in slot 9; slots 10, 11 and depFactory again go to the apply block.
            6 -> LocationDetailsViewModel(
                priDepFactory0.get() as Context,
                priDepFactory1.get() as DispatcherProvider,
                priDepFactory2.get() as CustomerRepository,
                priDepFactory3.get() as LogoutHelper,
                priDepFactory4.get() as RemoteLogoutRelay,
                priDepFactory5.get() as FeatureFlagManager,
                priDepFactory6.get() as DistanceUtil,
                priDepFactory7.get() as Configuration,
                priDepFactory8.get() as MsalAuthRepository,
                priDepFactory9.get() as Scrutinizer
            ).apply {
                accessibilityUtil = priDepFactory10.get() as RttSupportHelper
                phoneCallUtil = priDepFactory11.get() as PhoneCallUtil
                relayUtil = (depFactory as Provider<*>).get() as RelayUtil
            }
            else -> AuthInterceptor(
                priDepFactory4.get() as Context,
                priDepFactory11.get() as PermissionChecker,
                priDepFactory10.get() as Configuration,
                priDepFactory2.get() as AuthSession,
                priDepFactory5.get() as GuardianApiRepository,
                priDepFactory0.get() as AccountRepository,
                priDepFactory1.get() as AppBackgroundChecker,
                priDepFactory3.get() as AppUpdateNotifier,
                priDepFactory8.get() as DeviceInfo,
                priDepFactory9.get() as FeatureFlagManager,
                priDepFactory7.get() as IntervalSettings,
                priDepFactory6.get() as LocaleUtil
            )
        }
    }

    /**
     * Builds the AuthInterceptor form: depFactory comes first and is an AppUtils instead of a
     * Provider, and switch is not a parameter.
     */
    constructor(
        depFactory: AppUtils,
        priDepFactory0: Provider<*>,
        priDepFactory1: Provider<*>,
        priDepFactory2: Provider<*>,
        priDepFactory3: Provider<*>,
        priDepFactory4: Provider<*>,
        priDepFactory5: Provider<*>,
        priDepFactory6: Provider<*>,
        priDepFactory7: Provider<*>,
        priDepFactory8: Provider<*>,
        priDepFactory9: Provider<*>,
        priDepFactory10: Provider<*>,
        priDepFactory11: Provider<*>
    ) {
        // Fixed at 7, so get() always takes the else branch and builds AuthInterceptor.
        this.switch = 7
        this.depFactory = depFactory
        this.priDepFactory0 = priDepFactory0
        this.priDepFactory1 = priDepFactory1
        this.priDepFactory2 = priDepFactory2
        this.priDepFactory3 = priDepFactory3
        this.priDepFactory4 = priDepFactory4
        this.priDepFactory5 = priDepFactory5
        this.priDepFactory6 = priDepFactory6
        this.priDepFactory7 = priDepFactory7
        this.priDepFactory8 = priDepFactory8
        this.priDepFactory9 = priDepFactory9
        this.priDepFactory10 = priDepFactory10
        this.priDepFactory11 = priDepFactory11
    }
}
