package forms

import android.content.Context
import app.auth3.MsalAuthRepository
import app.dispatch6.SetLocationViewModel
import app.onboarding2.PermissionChecker
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.util2.PrivacyViewModel
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel
import com.gm.guardian.ui.settings.SettingsViewModel
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.ValidationUtil
import dagger.internal.Factory
import javax.inject.Provider
import legal.TermsViewModel

/**
 * AppComponent2's factory of the form screens' view models, built new on each get() by index:
 * 0 e-mail entry, 1 privacy, 2 set location, 3 settings, any other index terms. The providers are
 * read in AppComponent2's argument order; the first eleven (ten for set location and settings,
 * whose fourteenth provider fills a field) go to the constructor, and the three after them are the
 * accessibility, phone-call and relay helpers every view model gets after construction.
 */
class FormViewModelFactory(
    val p1: Provider<*>, val p2: Provider<*>, val p3: Provider<*>, val p4: Provider<*>, val p5: Provider<*>,
    val p6: Provider<*>, val p7: Provider<*>, val p8: Provider<*>, val p9: Provider<*>, val p10: Provider<*>,
    val p11: Provider<*>, val p12: Provider<*>, val p13: Provider<*>, val p14: Provider<*>,
    val index: Int
) : Factory<Any> {

    override fun get(): Any {
        val viewModel: BaseViewModel = when (index) {
            0 -> EnterEmailViewModel(
                p1.get() as AccountRepository, p2.get() as GuardianRemoteRepository, p3.get() as LogoutHelper,
                p4.get() as ValidationUtil, p5.get() as AuthSession, p6.get() as PermissionChecker,
                p7.get() as FeatureFlagManager, p8.get() as Configuration, p9.get() as DispatcherProvider,
                p10.get() as RemoteLogoutRelay, p11.get() as MsalAuthRepository
            )
            1 -> {
                val authSession = p1.get() as AuthSession
                val repository = p2.get() as GuardianRemoteRepository
                val dispatchers = p3.get() as DispatcherProvider
                val logoutHelper = p4.get() as LogoutHelper
                val relay = p5.get() as RemoteLogoutRelay
                val flags = p6.get() as FeatureFlagManager
                val permissions = p7.get() as PermissionChecker
                val configuration = p8.get() as Configuration
                val msal = p9.get() as MsalAuthRepository
                val context = p10.get() as Context
                val locale = p11.get() as LocaleUtil
                PrivacyViewModel(
                    context, dispatchers, permissions, configuration, logoutHelper, relay, authSession,
                    repository, msal, flags, locale
                )
            }
            2 -> SetLocationViewModel(
                p1.get() as DispatcherProvider, p2.get() as GuardianRemoteRepository, p3.get() as LogoutHelper,
                p4.get() as RemoteLogoutRelay, p5.get() as FeatureFlagManager, p6.get() as LocationTracker,
                p7.get() as ReverseGeocoder, p8.get() as DeviceInfo, p9.get() as Configuration,
                p10.get() as MsalAuthRepository
            ).apply { mapSettings = p14.get() as LocalizedDateTimeHelper }
            3 -> SettingsViewModel(
                p1.get() as DispatcherProvider, p2.get() as GuardianRemoteRepository, p3.get() as LogoutHelper,
                p4.get() as RemoteLogoutRelay, p5.get() as SelfPrivacyHelper, p6.get() as LocationTracker,
                p7.get() as FeatureFlagManager, p8.get() as DeviceInfo, p9.get() as Configuration,
                p10.get() as MsalAuthRepository
            ).apply { settingsState = p14.get() as DeviceSnapshotReporter }
            else -> {
                val authSession = p1.get() as AuthSession
                val repository = p2.get() as GuardianRemoteRepository
                val dispatchers = p3.get() as DispatcherProvider
                val logoutHelper = p4.get() as LogoutHelper
                val relay = p5.get() as RemoteLogoutRelay
                val flags = p6.get() as FeatureFlagManager
                val permissions = p7.get() as PermissionChecker
                val context = p8.get() as Context
                val configuration = p9.get() as Configuration
                val msal = p10.get() as MsalAuthRepository
                val locale = p11.get() as LocaleUtil
                TermsViewModel(
                    context, dispatchers, permissions, configuration, logoutHelper, relay, authSession,
                    repository, msal, flags, locale
                )
            }
        }
        // Set and settings take ten constructor values, so their helpers sit one slot earlier.
        val helpers = if (index == 2 || index == 3) listOf(p11, p12, p13) else listOf(p12, p13, p14)
        viewModel.accessibilityUtil = helpers[0].get() as RttSupportHelper
        viewModel.phoneCallUtil = helpers[1].get() as PhoneCallUtil
        viewModel.relayUtil = helpers[2].get() as RelayUtil
        return viewModel
    }
}
