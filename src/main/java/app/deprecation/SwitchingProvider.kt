/*
 * Builds one of many view models, or a ServiceDependencies bundle, on demand, choosing what to
 * build by the integer switchID fixed at construction. The primary constructor takes nine untyped
 * providers, a tenth dependency held as Any, and the ID. The secondary constructor fixes the ID at
 * 22 and takes a CacheManager. Each call to get() reads the needed providers, casts each value to
 * the type its branch expects and passes it on, so every provider must sit in the slot its branch
 * reads. IDs 0 to 21 build a view model from seven constructor arguments and then assign three
 * helpers; any other ID yields ServiceDependencies.
 */
package app.deprecation

import app.auth3.MsalAuthRepository
import app.deleteaccount.DeleteAccountViewModel
import app.notifications.GuardianNotifier
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.roadside.vehicleinfo.BaseVehicleInfoViewModel
import app.roadside2.SelectVehicleViewModel
import app.roadside3.BackNavViewModel
import app.roadside3.NavBarViewModel
import app.roadside3.NextActionViewModel
import app.roadside3.RoadsideServiceViewModel
import app.settings.LegalTermsViewModel
import app.settings2.SettingsScreen
import app.settings4.CacheManager
import adviser.RemoteConfigStorage
import adviser.ServiceDependencies
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.local.SelfPrivacyHelper_Factory
import com.gm.guardian.ui.appDeprecation.AppDeprecationViewModel
import com.gm.guardian.ui.existingPlan.ExistingPlanViewModel
import com.gm.guardian.ui.feedback.FeedbackViewModel
import com.gm.guardian.ui.passwordReset.AccountConfirmedViewModel
import com.gm.guardian.ui.passwordReset.PasswordChangedViewModel
import com.gm.guardian.ui.profile.NameUpdateViewModel
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.ui.selectOffer.SelectOfferViewModel
import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsViewModel
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.VisitTracker
import app.remote.GuardianRemoteRepository
import javax.inject.Provider as DependencyProvider
import dagger.internal.Factory
import roadside.RoadsideFormViewModel
import roadside.session.RoadsideViewModel
import savedlocations.LocationTypeViewModel

/**
 * Holds the inputs for every branch of get(). For IDs 0 to 21, slots 1 to 7 supply constructor
 * arguments, slots 8 and 9 supply the RttSupportHelper and PhoneCallUtil, and extraProvider must
 * itself be a DependencyProvider that yields a RelayUtil. For the ServiceDependencies branch all
 * nine slots carry other types and extraProvider is a CacheManager, which is why it is typed Any.
 * Nothing here checks the slots; a mismatch shows up only as a cast exception when get() runs.
 */
class SwitchingProvider(
    val provider1: DependencyProvider<*>,
    val provider2: DependencyProvider<*>,
    val provider3: DependencyProvider<*>,
    val provider4: DependencyProvider<*>,
    val provider5: DependencyProvider<*>,
    val provider6: DependencyProvider<*>,
    val provider7: DependencyProvider<*>,
    val provider8: DependencyProvider<*>,
    val provider9: DependencyProvider<*>,
    val extraProvider: Any,
    val switchID: Int
) : Factory<Any> {

    /**
     * Wires the ServiceDependencies case: extraProvider comes first here, unlike in the primary
     * constructor, and switchID is fixed at 22, which matches no numbered branch and so reaches
     * else. provider5 is typed SelfPrivacyHelper_Factory, and it can be handed on as a
     * DependencyProvider only because that class implements one; get() casts its value to
     * SelfPrivacyHelper.
     */
    constructor(
        extraProvider: CacheManager,
        provider1: DependencyProvider<*>,
        provider2: DependencyProvider<*>,
        provider3: DependencyProvider<*>,
        provider4: DependencyProvider<*>,
        provider5: SelfPrivacyHelper_Factory,
        provider6: DependencyProvider<*>,
        provider7: DependencyProvider<*>,
        provider8: DependencyProvider<*>,
        provider9: DependencyProvider<*>
    ) : this(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, extraProvider, 22)

    /**
     * Every branch runs a constructor and nothing is cached, so each call returns a new object;
     * whether the dependencies inside it are shared depends on the providers passed in. The return
     * type is Any because of Factory<Any>, so callers must cast the result to the type that
     * matches the switchID they chose.
     */
    override fun get(): Any {
        // Copies every field into a local of the same name. Branches below redeclare many of these
        // names, and in Kotlin a new val's initializer still sees the outer local, so `val
        // provider1 = provider1.get()` reads the provider before the name is shadowed by its
        // value.
        val switchID: Int = this.switchID
        val provider9: DependencyProvider<*> =  this.provider9
        val provider8: DependencyProvider<*> =  this.provider8
        val provider7: DependencyProvider<*> =  this.provider7
        val provider6: DependencyProvider<*> =  this.provider6
        val provider5: DependencyProvider<*> =  this.provider5
        val provider4: DependencyProvider<*> =  this.provider4
        val provider3: DependencyProvider<*> =  this.provider3
        val provider2: DependencyProvider<*> =  this.provider2
        val provider1: DependencyProvider<*> =  this.provider1
        val extraProvider: Any =  this.extraProvider
        // There is no range check: 0 to 21 each build one view model, and every other value,
        // including negatives and the 22 set by the secondary constructor, falls to else.
        return when (switchID) {
            // ID 0 builds AppDeprecationViewModel.
            0 -> {
                // Provider reads happen in slot order 1 to 7, before the constructor runs, so a
                // failed cast in any of them aborts the call before any view model exists.
                val baseViewModel: DispatcherProvider = provider1.get() as DispatcherProvider
                val baseViewModel2: GuardianRemoteRepository = provider2.get() as GuardianRemoteRepository
                val baseViewModel3: LogoutHelper = provider3.get() as LogoutHelper
                val baseViewModel4: RemoteLogoutRelay = provider4.get() as RemoteLogoutRelay
                val baseViewModel5: FeatureFlagManager = provider5.get() as FeatureFlagManager
                val baseViewModel6: Configuration = provider6.get() as Configuration
                val baseViewModel7: MsalAuthRepository = provider7.get() as MsalAuthRepository
                // Arguments go in the order dispatcher, configuration, logout helper, logout
                // relay, repository, MsalAuthRepository, feature flags, which differs from the
                // slot order; every numbered branch uses this order. Typing the result as
                // BaseViewModel shows that the three properties set next are reachable through
                // that supertype.
                val baseViewModel8: BaseViewModel = AppDeprecationViewModel(baseViewModel, baseViewModel6, baseViewModel3, baseViewModel4, baseViewModel2, baseViewModel7, baseViewModel5)
                // The three helpers are assigned after construction, so they are not yet set while
                // the constructor runs. They are fetched after the seven constructor arguments, so
                // a failure here throws away a view model that was already built.
                baseViewModel8.accessibilityUtil = provider8.get() as RttSupportHelper
                baseViewModel8.phoneCallUtil = provider9.get() as PhoneCallUtil
                // extraProvider is stored as Any, so it is cast to DependencyProvider before get()
                // is called. That cast would fail on the CacheManager given by the secondary
                // constructor, but that constructor's ID never reaches a numbered branch.
                baseViewModel8.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                baseViewModel8
            }

            // ID 1 builds DeleteAccountViewModel. This branch, and ID 20 alone with it, expects
            // the GuardianRemoteRepository in slot 1 and the DispatcherProvider in slot 2, the
            // reverse of every other numbered branch, so whoever supplies the providers must swap
            // those two slots for this ID.
            1 -> {
                // The repository takes a distinct name so that the outer provider1 and provider2
                // are still read as providers on the next two lines. Only after that do the locals
                // named provider1 to provider6 shadow them, each holding the value from the slot
                // one number higher.
                val deleteAccountViewModel = provider1.get() as GuardianRemoteRepository
                val provider1 = provider2.get() as DispatcherProvider
                val provider2 = provider3.get() as LogoutHelper
                val provider3 = provider4.get() as RemoteLogoutRelay
                val provider4 = provider5.get() as FeatureFlagManager
                val provider5 = provider6.get() as Configuration
                val provider6 = provider7.get() as MsalAuthRepository
                // The locals are numbered one lower than their slots, yet the argument order
                // matches the other branches: dispatcher, configuration, logout helper, relay,
                // repository, MsalAuthRepository, feature flags.
                val deleteAccountViewModel2 = DeleteAccountViewModel(
                    provider1,
                    provider5,
                    provider2,
                    provider3,
                    deleteAccountViewModel,
                    provider6,
                    provider4
                )
                // provider8 and provider9 are not redeclared in this branch, so these lines still
                // read the slot 8 and slot 9 providers.
                deleteAccountViewModel2.accessibilityUtil = provider8.get() as RttSupportHelper
                deleteAccountViewModel2.phoneCallUtil = provider9.get() as PhoneCallUtil
                deleteAccountViewModel2.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                deleteAccountViewModel2
            }

            // ID 2 builds ExistingPlanViewModel using the standard slot layout that IDs 0, 2 to 19
            // and 21 share: slot 1 dispatcher, 2 repository, 3 logout helper, 4 logout relay, 5
            // feature flags, 6 configuration, 7 MsalAuthRepository.
            2 -> {
                // Each value is cast with `as`, which throws when the provider returns another
                // type and also when it returns null, since every target type here is non-null.
                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                // Arguments are rearranged from slot order. For example, the slot 6 configuration
                // moves to second place and the slot 2 repository moves to fifth.
                val existingPlanViewModel = ExistingPlanViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                // Every numbered branch repeats these three assignments, 22 copies in all, so any
                // change to how the helpers are supplied has to be made in each of them.
                existingPlanViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                existingPlanViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                existingPlanViewModel.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                existingPlanViewModel
            }

            // ID 3 builds FeedbackViewModel. Apart from the class built, IDs 2 to 19 and 21 are
            // identical line for line.
            3 -> {

                // The shadowing works as in ID 2: each right-hand provider name refers to the
                // method-level local, not to the val being declared.
                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val feedbackViewModel = FeedbackViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                feedbackViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                feedbackViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                feedbackViewModel.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                feedbackViewModel
            }

            // ID 4 builds SettingsScreen, which takes the same seven constructor arguments and the
            // same three assigned helpers as the view models.
            4 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val settingsScreen = SettingsScreen(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                settingsScreen.accessibilityUtil = provider8.get() as RttSupportHelper
                settingsScreen.phoneCallUtil = provider9.get() as PhoneCallUtil
                settingsScreen.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                settingsScreen
            }

            // ID 5 builds AccountConfirmedViewModel with the standard layout.
            5 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val accountConfirmedViewModel = AccountConfirmedViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                accountConfirmedViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                accountConfirmedViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                accountConfirmedViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                accountConfirmedViewModel
            }

            // ID 6 builds PasswordChangedViewModel with the standard layout.
            6 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val passwordChangedViewModel = PasswordChangedViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                passwordChangedViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                passwordChangedViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                passwordChangedViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                passwordChangedViewModel
            }

            // ID 7 builds NameUpdateViewModel with the standard layout.
            7 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val nameUpdateViewModel = NameUpdateViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                nameUpdateViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                nameUpdateViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                nameUpdateViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                nameUpdateViewModel
            }

            // ID 8 builds the RoadsideViewModel imported from roadside.session. ID 16 builds a
            // different class with the same simple name, which is why that branch spells out its
            // package.
            8 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val viewModel = RoadsideViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                viewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                viewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                viewModel.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                viewModel
            }

            // ID 9 builds SelectVehicleViewModel. The local name viewModel2 is reused in IDs 10 to
            // 12; each branch is its own block, so the names do not clash.
            9 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val viewModel2 = SelectVehicleViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                viewModel2.accessibilityUtil = provider8.get() as RttSupportHelper
                viewModel2.phoneCallUtil = provider9.get() as PhoneCallUtil
                viewModel2.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                viewModel2
            }

            // ID 10 builds BackNavViewModel with the standard layout.
            10 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val viewModel2 = BackNavViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                viewModel2.accessibilityUtil = provider8.get() as RttSupportHelper
                viewModel2.phoneCallUtil = provider9.get() as PhoneCallUtil
                viewModel2.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                viewModel2
            }

            // ID 11 builds NextActionViewModel with the standard layout.
            11 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val viewModel2 = NextActionViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                viewModel2.accessibilityUtil = provider8.get() as RttSupportHelper
                viewModel2.phoneCallUtil = provider9.get() as PhoneCallUtil
                viewModel2.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                viewModel2
            }

            // ID 12 builds NavBarViewModel with the standard layout.
            12 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val viewModel2 = NavBarViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                viewModel2.accessibilityUtil = provider8.get() as RttSupportHelper
                viewModel2.phoneCallUtil = provider9.get() as PhoneCallUtil
                viewModel2.relayUtil = (extraProvider as DependencyProvider<*>).get() as RelayUtil
                viewModel2
            }

            // ID 13 builds RoadsideServiceViewModel with the standard layout.
            13 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val roadsideServiceViewModel = RoadsideServiceViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                roadsideServiceViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                roadsideServiceViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                roadsideServiceViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                roadsideServiceViewModel
            }

            // ID 14 builds BaseVehicleInfoViewModel itself, while ID 15 builds
            // VehicleInfoViewModel; each has its own ID, so each needs its own instance of this
            // class.
            14 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val baseVehicleInfoViewModel = BaseVehicleInfoViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                baseVehicleInfoViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                baseVehicleInfoViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                baseVehicleInfoViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                baseVehicleInfoViewModel
            }

            // ID 15 builds VehicleInfoViewModel with the standard layout.
            15 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val vehicleInfoViewModel = VehicleInfoViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                vehicleInfoViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                vehicleInfoViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                vehicleInfoViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                vehicleInfoViewModel
            }

            // ID 16 uses the standard layout as well; only the class built differs.
            16 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                // The package-qualified name selects roadsideassist.RoadsideViewModel, because the
                // bare name RoadsideViewModel resolves to the roadside.session import that ID 8
                // uses.
                val qatarRoadsideViewModel = roadsideassist.RoadsideViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                qatarRoadsideViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                qatarRoadsideViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                qatarRoadsideViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                qatarRoadsideViewModel
            }

            // ID 17 builds RoadsideFormViewModel with the standard layout.
            17 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val roadsideFormViewModel = RoadsideFormViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                roadsideFormViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                roadsideFormViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                roadsideFormViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                roadsideFormViewModel
            }

            // ID 18 builds LocationTypeViewModel with the standard layout.
            18 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val locationTypeViewModel = LocationTypeViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                locationTypeViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                locationTypeViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                locationTypeViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                locationTypeViewModel
            }

            // ID 19 builds SelectOfferViewModel with the standard layout.
            19 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val selectOfferViewModel = SelectOfferViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                selectOfferViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                selectOfferViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                selectOfferViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                selectOfferViewModel
            }

            // ID 20 builds LegalTermsViewModel with slots 1 and 2 swapped, as in ID 1.
            20 -> {

                // This one takes the repository from the first provider and the dispatcher from the second
                val provider2 = provider1.get() as GuardianRemoteRepository
                // `this.` is required here. The local provider2 declared just above already holds
                // the repository, so a bare provider2 would name that value rather than the slot 2
                // provider. The field and the method-level copy hold the same object.
                val provider1 = this.provider2.get() as DispatcherProvider
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                // After the swap the locals mean the same as in the standard branches, so the
                // argument list is identical to theirs.
                val legalTermsViewModel = LegalTermsViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                legalTermsViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                legalTermsViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                legalTermsViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                legalTermsViewModel
            }

            // ID 21, the last numbered case, builds SeeDetailsViewModel with the standard layout.
            21 -> {

                val provider1 = provider1.get() as DispatcherProvider
                val provider2 = provider2.get() as GuardianRemoteRepository
                val provider3 = provider3.get() as LogoutHelper
                val provider4 = provider4.get() as RemoteLogoutRelay
                val provider5 = provider5.get() as FeatureFlagManager
                val provider6 = provider6.get() as Configuration
                val provider7 = provider7.get() as MsalAuthRepository
                val seeDetailsViewModel = SeeDetailsViewModel(
                    provider1,
                    provider6,
                    provider3,
                    provider4,
                    provider2,
                    provider7,
                    provider5
                )
                seeDetailsViewModel.accessibilityUtil = provider8.get() as RttSupportHelper
                seeDetailsViewModel.phoneCallUtil = provider9.get() as PhoneCallUtil
                seeDetailsViewModel.relayUtil =
                    (extraProvider as DependencyProvider<*>).get() as RelayUtil
                seeDetailsViewModel
            }

            else -> {

                // Reached by the secondary constructor's ID 22 and by any ID above 21 or below 0.
                // This branch reads every slot as a different type, so a primary-constructor
                // instance with such an ID throws here unless its slots were filled for this
                // branch. extraProvider must be a CacheManager itself, not a provider of one.
                val extraProvider = extraProvider as CacheManager
                // All nine slots are read, including 8 and 9, which the view model branches use
                // for helpers. Configuration comes from slot 9 here rather than slot 6.
                val provider1 = provider1.get() as DeviceInfo
                val provider2 = provider2.get() as TimeFormatter
                val provider3 = provider3.get() as AppBackgroundChecker
                val provider4 = provider4.get() as PreferencesHelper
                // The secondary constructor passes a SelfPrivacyHelper_Factory in this slot, and
                // the value its get() returns is cast to SelfPrivacyHelper.
                val provider5 = provider5.get() as SelfPrivacyHelper
                val provider6 = provider6.get() as VisitTracker
                val provider7 = provider7.get() as RemoteConfigStorage
                val provider8 = provider8.get() as GuardianNotifier
                val provider9 = provider9.get() as Configuration
                // The nine values are passed in slot order with no reordering. Unlike the view
                // model branches, no property assignments follow construction.
                ServiceDependencies(
                    provider1,
                    provider2,
                    provider3,
                    provider4,
                    provider5,
                    provider6,
                    provider7,
                    provider8,
                    provider9
                )
            }
        }
    }
}
