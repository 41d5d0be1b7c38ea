/*
 * Each call to get builds a new object chosen by index, pulling values from the eleven providers
 * and casting each one to the type that branch needs. The same provider slot therefore carries a
 * different dependency for each index, and a mismatched provider shows up as a ClassCastException
 * only when get runs. The view model branches pass eight or nine providers to the constructor.
 * They then assign accessibilityUtil, phoneCallUtil and relayUtil from the next providers, and
 * argument is unwrapped as a Provider.
 */
package country.selection

import app.address.SelectLocationViewModel
import android.content.Context
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.Configuration_Factory
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SavedLocationChangeRelay
import com.gm.guardian.ui.country.CountrySelectionViewModel
import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel
import com.gm.guardian.ui.passwordReset.EmailEntryViewModel
import com.gm.guardian.ui.plans.PlansViewModel
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.AddressGeocoder as GuardianGeocoder
import com.gm.guardian.util.ImageHelper
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.ValidationUtil
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.TimeFormatter
import app.emergency.EmergencyTokenFetcher
import dagger.internal.Factory
import app.util3.GuardianHelpers
import app.home.CrmAlertViewModel
import location.saved.SavedLocationsViewModel
import app.logging2.Scrutinizer
import app.notifications.DebugMessageHandler
import app.onboarding2.HealthCheckCoroutineWorkerHelper
import onboarding.HealthCheckHelperFactoryHolder
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import app.roadside3.PreferencesViewModel
import javax.inject.Provider
import lifecycle.AppWorkerFactory

/*
Creates the object selected by index: indexes 0 to 7 build view models,
any other index builds the app worker factory.
 */
class ViewModelFactory(
    private val dateTimeUtilProvider: Provider<*>,
    private val customerRepositoryProvider: Provider<*>,
    private val logoutHelperProvider: Provider<*>,
    private val remoteLogoutRelayProvider: Provider<*>,
    private val accessibilityUtilProvider: Provider<*>,
    private val phoneCallUtilProvider: Provider<*>,
    private val contextProvider: Provider<*>,
    private val configurationProvider: Provider<*>,
    private val relayUtilProvider: Provider<*>,
    private val secondaryProvider: Provider<*>,
    private val tertiaryProvider: Provider<*>,
    private val argument: Any,
    private val index: Int,
) : Factory<Any> {

    /**
     * This constructor builds only the worker factory, because index is fixed at 8 and so get
     * always takes the else branch. The phoneCallUtil slot is filled with
     * HealthCheckHelperFactoryHolder.INSTANCE instead of a caller value. argument is typed as
     * GuardianHelpers, which is what the else branch casts to. Its parameters come in a different
     * order from the primary constructor: argument is first and there is no phoneCallUtilProvider.
     */
    constructor(
        argument: GuardianHelpers,
        dateTimeUtilProvider: Provider<*>,
        customerRepositoryProvider: Provider<*>,
        logoutHelperProvider: Provider<*>,
        remoteLogoutRelayProvider: Provider<*>,
        accessibilityUtilProvider: Provider<*>,
        contextProvider: Provider<*>,
        configurationProvider: Provider<*>,
        relayUtilProvider: Configuration_Factory,
        secondaryProvider: Provider<*>,
        tertiaryProvider: Provider<*>,
    ) : this(
        dateTimeUtilProvider = dateTimeUtilProvider,
        customerRepositoryProvider = customerRepositoryProvider,
        logoutHelperProvider = logoutHelperProvider,
        remoteLogoutRelayProvider = remoteLogoutRelayProvider,
        accessibilityUtilProvider = accessibilityUtilProvider,
        phoneCallUtilProvider = HealthCheckHelperFactoryHolder.INSTANCE,
        contextProvider = contextProvider,
        configurationProvider = configurationProvider,
        relayUtilProvider = relayUtilProvider,
        secondaryProvider = secondaryProvider,
        tertiaryProvider = tertiaryProvider,
        argument = argument,
        index = 8,
    )

    /**
     * Nothing is cached, so each call creates a new instance and calls get on every provider its
     * branch uses.
     */
    override fun get(): Any {
        // index is fixed for each factory instance, so an instance always builds the same kind of
        // object. Any value outside 0 to 7, negatives included, reaches the else branch.
        return when (index) {
            0 -> {
                // The nine providers are passed in slot order. Here the accessibilityUtil slot
                // carries a PermissionChecker and the phoneCallUtil slot a FeatureFlagManager, so
                // slot names do not say what a slot holds.
                CountrySelectionViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as PermissionChecker),
                    (phoneCallUtilProvider.get() as FeatureFlagManager),
                    (contextProvider.get() as Context),
                    (configurationProvider.get() as Configuration),
                    (relayUtilProvider.get() as MsalAuthRepository),
                ).apply {
                    // These properties are assigned after the constructor returns, so any init
                    // code in the view model runs before they are set.
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    // argument must be an Provider whose value is a RelayUtil; anything else fails the
                    // cast.
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            1 -> {
                // Values are read into locals in slot order because CrmAlertViewModel takes them
                // in a different order, starting with the Context.
                val dispatcherProvider = (dateTimeUtilProvider.get() as DispatcherProvider)
                val remoteRepository = (customerRepositoryProvider.get() as GuardianRemoteRepository)
                val logoutHelper = (logoutHelperProvider.get() as LogoutHelper)
                val remoteLogoutRelay = (remoteLogoutRelayProvider.get() as RemoteLogoutRelay)
                val featureFlagManager = (accessibilityUtilProvider.get() as FeatureFlagManager)
                // In this branch the phoneCallUtil slot supplies the Context and the context slot
                // the Configuration.
                val context = (phoneCallUtilProvider.get() as Context)
                val configuration = (contextProvider.get() as Configuration)
                val authRepository = (configurationProvider.get() as MsalAuthRepository)
                CrmAlertViewModel(
                    context,
                    dispatcherProvider,
                    configuration,
                    logoutHelper,
                    remoteLogoutRelay,
                    remoteRepository,
                    authRepository,
                    featureFlagManager,
                ).apply {
                    // Only eight slots feed this constructor, so the three properties come one
                    // slot earlier than in index 0. That leaves argument free for the ImageHelper.
                    accessibilityUtil = (relayUtilProvider.get() as RttSupportHelper)
                    phoneCallUtil = (secondaryProvider.get() as PhoneCallUtil)
                    relayUtil = (tertiaryProvider.get() as RelayUtil)
                    // imageUtil is assigned only in this branch.
                    imageUtil = (((argument as Provider<*>).get()) as ImageHelper)
                }
            }

            2 -> {
                // The layout matches index 0, except that slots five to seven carry a
                // FeatureFlagManager, a Context and an ErrorDialogPresenter.
                ConfirmAccountViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as FeatureFlagManager),
                    (phoneCallUtilProvider.get() as Context),
                    (contextProvider.get() as ErrorDialogPresenter),
                    (configurationProvider.get() as Configuration),
                    (relayUtilProvider.get() as MsalAuthRepository),
                ).apply {
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            3 -> {
                // Here slots five to seven carry a ValidationUtil, an ErrorDialogPresenter and a
                // FeatureFlagManager.
                EmailEntryViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as ValidationUtil),
                    (phoneCallUtilProvider.get() as ErrorDialogPresenter),
                    (contextProvider.get() as FeatureFlagManager),
                    (configurationProvider.get() as Configuration),
                    (relayUtilProvider.get() as MsalAuthRepository),
                ).apply {
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            4 -> {
                // Here slots five to seven carry a Context, a TimeFormatter and a
                // FeatureFlagManager.
                PlansViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as Context),
                    (phoneCallUtilProvider.get() as TimeFormatter),
                    (contextProvider.get() as FeatureFlagManager),
                    (configurationProvider.get() as Configuration),
                    (relayUtilProvider.get() as MsalAuthRepository),
                ).apply {
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            5 -> {
                // Here slots five to seven carry a FeatureFlagManager, a LocationTracker and the
                // AddressGeocoder imported as GuardianGeocoder.
                SelectLocationViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as FeatureFlagManager),
                    (phoneCallUtilProvider.get() as LocationTracker),
                    (contextProvider.get() as GuardianGeocoder),
                    (configurationProvider.get() as Configuration),
                    (relayUtilProvider.get() as MsalAuthRepository),
                ).apply {
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            6 -> {
                // Eight arguments, like index 1. The remoteLogoutRelay slot carries a
                // PreferencesHelper and the accessibilityUtil slot the RemoteLogoutRelay.
                PreferencesViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as PreferencesHelper),
                    (accessibilityUtilProvider.get() as RemoteLogoutRelay),
                    (phoneCallUtilProvider.get() as FeatureFlagManager),
                    (contextProvider.get() as Configuration),
                    (configurationProvider.get() as MsalAuthRepository),
                ).apply {
                    // As in index 1, the properties come one slot earlier, from relayUtilProvider,
                    // secondaryProvider and tertiaryProvider.
                    accessibilityUtil = (relayUtilProvider.get() as RttSupportHelper)
                    phoneCallUtil = (secondaryProvider.get() as PhoneCallUtil)
                    relayUtil = (tertiaryProvider.get() as RelayUtil)
                    // The provided value is requested but not kept
                    (((argument as Provider<*>).get()) as FeatureFlagManager)
                }
            }

            7 -> {
                // Nine arguments, ending with a Scrutinizer taken from the relayUtil slot.
                SavedLocationsViewModel(
                    (dateTimeUtilProvider.get() as DispatcherProvider),
                    (customerRepositoryProvider.get() as GuardianRemoteRepository),
                    (logoutHelperProvider.get() as LogoutHelper),
                    (remoteLogoutRelayProvider.get() as RemoteLogoutRelay),
                    (accessibilityUtilProvider.get() as FeatureFlagManager),
                    (phoneCallUtilProvider.get() as SavedLocationChangeRelay),
                    (contextProvider.get() as Configuration),
                    (configurationProvider.get() as MsalAuthRepository),
                    (relayUtilProvider.get() as Scrutinizer),
                ).apply {
                    accessibilityUtil = (secondaryProvider.get() as RttSupportHelper)
                    phoneCallUtil = (tertiaryProvider.get() as PhoneCallUtil)
                    relayUtil = (((argument as Provider<*>).get()) as RelayUtil)
                }
            }

            else -> {
                // The module instance is required for this provider
                argument as GuardianHelpers
                // All eleven providers are passed in slot order and none of the three properties
                // are set. The cast above throws before any provider is called if argument is not
                // a GuardianHelpers.
                AppWorkerFactory(
                    (dateTimeUtilProvider.get() as AppBackgroundChecker),
                    (customerRepositoryProvider.get() as AppUpdateNotifier),
                    (logoutHelperProvider.get() as GuardianRemoteRepository),
                    (remoteLogoutRelayProvider.get() as TimeFormatter),
                    (accessibilityUtilProvider.get() as LocaleUtil),
                    (phoneCallUtilProvider.get() as HealthCheckCoroutineWorkerHelper),
                    (contextProvider.get() as IntervalSettings),
                    (configurationProvider.get() as DebugMessageHandler),
                    (relayUtilProvider.get() as Configuration),
                    (secondaryProvider.get() as GuardianGeocoder),
                    (tertiaryProvider.get() as EmergencyTokenFetcher),
                )
            }
        }
    }
}
