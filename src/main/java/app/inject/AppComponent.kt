package app.inject

import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.DeviceInfo
import app.account.AccountState
import app.logging2.Scrutinizer
import com.gm.guardian.util.AttributionListener
import main.PushNotificationTokenLogger
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Provider
import com.gm.guardian.ui.accessibility.AccessibilityFragment
import com.gm.guardian.ui.accountLinking.AccountLinkingFragment
import com.gm.guardian.ui.address.AddressEntryFragment
import com.gm.guardian.ui.appDeprecation.AppDeprecationFragment
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.ui.country.CountrySelectionFragment
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.debugMenu.DebugMenuFragment
import com.gm.guardian.ui.deleteAccount.DeleteAccountFragment
import com.gm.guardian.ui.emailVerify.EmailVerifyFragment
import com.gm.guardian.ui.enrollment.EnrollmentFragment
import com.gm.guardian.ui.enterEmail.EnterEmailFragment
import com.gm.guardian.ui.evreMex.EvreMexFragment
import com.gm.guardian.ui.existingPlan.ExistingPlanFragment
import com.gm.guardian.ui.exoPlayer.ExoPlayerFragment
import com.gm.guardian.ui.feedback.FeedbackFragment
import com.gm.guardian.ui.fenviZo.FenviZoFragment
import com.gm.guardian.ui.home.CrmVideoAlertFragment
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.ui.invitee.InviteeCodeFragment
import com.gm.guardian.ui.locations.LocationsFragment
import com.gm.guardian.ui.msalOnBoarding.MsalOnBoardingFragment
import com.gm.guardian.ui.myFamily.AddGroupMemberFragment
import com.gm.guardian.ui.myFamily.MyFamilyFragment
import com.gm.guardian.ui.number.NumberFragment
import com.gm.guardian.ui.onboarding.OnboardingFragment
import com.gm.guardian.ui.passwordReset.AccountConfirmedFragment
import com.gm.guardian.ui.passwordReset.ConfirmAccountFragment
import com.gm.guardian.ui.passwordReset.CreatePasswordFragment
import com.gm.guardian.ui.passwordReset.EmailEntryFragment
import com.gm.guardian.ui.passwordReset.PasswordChangedFragment
import com.gm.guardian.ui.permissions.PermissionFragment
import com.gm.guardian.ui.plans.PlansFragment
import com.gm.guardian.ui.privacy.PrivacyFragment
import com.gm.guardian.ui.profile.NameUpdateFragment
import com.gm.guardian.ui.profile.ProfileFragment
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.ui.roadside.confirm.ConfirmDetailsFragment
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment
import com.gm.guardian.ui.roadside.service.FuelFragment
import com.gm.guardian.ui.roadside.service.JumpStartFragment
import com.gm.guardian.ui.roadside.service.LockoutFragment
import com.gm.guardian.ui.roadside.service.SelectServiceFragment
import com.gm.guardian.ui.roadside.service.TireChangeFragment
import com.gm.guardian.ui.roadside.tracker.RescueStatusFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleAddedFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragment
import com.gm.guardian.ui.roadside.webExperience.RoadsideWebFragment
import com.gm.guardian.ui.roadside.wheelCount.WheelCountFragment
import com.gm.guardian.ui.savedLocations.locationType.LocationTypeFragment
import com.gm.guardian.ui.savedLocations.savedLocationDetails.SavedLocationDetailsFragment
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.gm.guardian.ui.selectOffer.SelectOfferFragment
import com.gm.guardian.ui.settings.LegalTermsFragment
import com.gm.guardian.ui.settings.SettingsFragment
import com.gm.guardian.ui.terms.TermsFragment
import com.gm.guardian.ui.trial.TrialFragment
import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsFragment

/**
 * MainActivity's members injector (ComponentInjectorFactory case 14). It gives the activity the
 * injector of its screens: each fragment class is served by the FragmentInjectorProvider or
 * ProviderFactory entry whose Account/FeatureFragmentInjector case casts to that class.
 */
class AppComponent(@JvmField val rootComponent: AppComponent2) : AndroidInjector<Any?> {

    /** The names ProviderFactory reads the same two components under. */
    @JvmField
    val appScope: AppComponent2 = rootComponent

    @JvmField
    val appComponent: AppComponent = this

    @JvmField
    val appContext: AppComponent = this

    private val fragmentInjectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        mapOf<Class<*>, Provider<*>>(
            AccessibilityFragment::class.java to FragmentInjectorProvider(this, 10),
            AccountConfirmedFragment::class.java to ProviderFactory(this, 11),
            AccountLinkingFragment::class.java to ProviderFactory(this, 15),
            AddGroupMemberFragment::class.java to FragmentInjectorProvider(this, 21),
            AddressEntryFragment::class.java to ProviderFactory(this, 16),
            AppDeprecationFragment::class.java to ProviderFactory(this, 23),
            AuthenticationFragment::class.java to ProviderFactory(this, 2),
            ConfirmAccountFragment::class.java to ProviderFactory(this, 10),
            ConfirmDetailsFragment::class.java to ProviderFactory(this, 3),
            CountrySelectionFragment::class.java to ProviderFactory(this, 24),
            CreateAccountFragment::class.java to ProviderFactory(this, 26),
            CreatePasswordFragment::class.java to ProviderFactory(this, 12),
            CrmVideoAlertFragment::class.java to ProviderFactory(this, 27),
            DebugMenuFragment::class.java to ProviderFactory(this, 18),
            DeleteAccountFragment::class.java to ProviderFactory(this, 20),
            EmailEntryFragment::class.java to ProviderFactory(this, 9),
            EmailVerifyFragment::class.java to ProviderFactory(this, 28),
            EnrollmentFragment::class.java to ProviderFactory(this, 29),
            EnterEmailFragment::class.java to FragmentInjectorProvider(this, 0),
            EvreMexFragment::class.java to ProviderFactory(this, 13),
            ExistingPlanFragment::class.java to FragmentInjectorProvider(this, 1),
            ExoPlayerFragment::class.java to ProviderFactory(this, 25),
            FeedbackFragment::class.java to FragmentInjectorProvider(this, 12),
            FenviZoFragment::class.java to ProviderFactory(this, 17),
            FuelFragment::class.java to ProviderFactory(this, 4),
            HomeFragment::class.java to FragmentInjectorProvider(this, 2),
            InviteeCodeFragment::class.java to FragmentInjectorProvider(this, 3),
            JumpStartFragment::class.java to ProviderFactory(this, 7),
            LegalTermsFragment::class.java to ProviderFactory(this, 19),
            LocationTypeFragment::class.java to FragmentInjectorProvider(this, 5),
            LocationsFragment::class.java to FragmentInjectorProvider(this, 4),
            LockoutFragment::class.java to ProviderFactory(this, 5),
            MsalOnBoardingFragment::class.java to ProviderFactory(this, 22),
            MyFamilyFragment::class.java to FragmentInjectorProvider(this, 6),
            NameUpdateFragment::class.java to FragmentInjectorProvider(this, 7),
            NumberFragment::class.java to FragmentInjectorProvider(this, 8),
            OnboardingFragment::class.java to ProviderFactory(this, 21),
            PasswordChangedFragment::class.java to ProviderFactory(this, 14),
            PermissionFragment::class.java to FragmentInjectorProvider(this, 9),
            PlansFragment::class.java to FragmentInjectorProvider(this, 11),
            PrivacyFragment::class.java to FragmentInjectorProvider(this, 13),
            ProfileFragment::class.java to FragmentInjectorProvider(this, 14),
            RescueStatusFragment::class.java to FragmentInjectorProvider(this, 26),
            RoadsideWebFragment::class.java to FragmentInjectorProvider(this, 28),
            SavedLocationDetailsFragment::class.java to FragmentInjectorProvider(this, 15),
            SavedLocationsFragment::class.java to FragmentInjectorProvider(this, 16),
            SeeDetailsFragment::class.java to FragmentInjectorProvider(this, 17),
            SelectLocationFragment::class.java to ProviderFactory(this, 1),
            SelectOfferFragment::class.java to FragmentInjectorProvider(this, 29),
            SelectServiceFragment::class.java to FragmentInjectorProvider(this, 27),
            SelectVehicleFragment::class.java to ProviderFactory(this, 0),
            SetLocationFragment::class.java to FragmentInjectorProvider(this, 19),
            SettingsFragment::class.java to FragmentInjectorProvider(this, 18),
            SplashFragment::class.java to FragmentInjectorProvider(this, 23),
            TermsFragment::class.java to FragmentInjectorProvider(this, 20),
            TireChangeFragment::class.java to ProviderFactory(this, 6),
            TrialFragment::class.java to FragmentInjectorProvider(this, 22),
            VehicleAddedFragment::class.java to FragmentInjectorProvider(this, 25),
            VehicleInfoFragment::class.java to FragmentInjectorProvider(this, 24),
            WheelCountFragment::class.java to ProviderFactory(this, 8)
        ).mapValues { (_, provider) ->
            @Suppress("UNCHECKED_CAST")
            provider as Provider<AndroidInjector.Factory<*>>
        }

    override fun inject(instance: Any?) {
        val activity = instance as MainActivity
        activity.androidInjector = DispatchingAndroidInjector(fragmentInjectors)
        activity.viewModelFactory = rootComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory
        activity.configuration = rootComponent.provideConfiguration()
        activity.workManager = rootComponent.helpersClientProvider.get() as WorkManager
        activity.preferencesHelper = rootComponent.preferencesHelperProvider.get() as PreferencesHelper
        activity.deviceUtil = rootComponent.analyticsLoggerProvider.get() as DeviceInfo
        activity.scrutinizer = rootComponent.realtimeFactory.get() as Scrutinizer
        activity.userDataManager = rootComponent.deviceUtilProvider.get() as AccountState
        activity.appsFlyerUtil = rootComponent.preferencesSyncProvider.get() as AttributionListener
        activity.pushNotificationTokenLogger = PushNotificationTokenLogger(
            rootComponent.provideContext(),
            rootComponent.preferencesHelperProvider.get() as PreferencesHelper
        )
    }
}
