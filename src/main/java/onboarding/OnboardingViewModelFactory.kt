package onboarding

import android.content.Context
import app.auth3.MsalAuthRepository
import app.emergency.EmergencyTokenFetcher
import app.login.LoginViewModel
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import dagger.internal.Factory
import javax.inject.Provider
import legal.LegalAcceptanceRepository

/**
 * AppComponent2's factory of the sign-in view model, built new on each get(): fifteen providers in
 * the constructor's order, then the accessibility, phone-call and relay helpers set after it.
 */
class OnboardingViewModelFactory(
    val p1: Provider<*>, val p2: Provider<*>, val p3: Provider<*>, val p4: Provider<*>, val p5: Provider<*>,
    val p6: Provider<*>, val p7: Provider<*>, val p8: Provider<*>, val p9: Provider<*>, val p10: Provider<*>,
    val p11: Provider<*>, val p12: Provider<*>, val p13: Provider<*>, val p14: Provider<*>, val p15: Provider<*>,
    val p16: Provider<*>, val p17: Provider<*>, val p18: Provider<*>
) : Factory<LoginViewModel> {

    override fun get(): LoginViewModel = LoginViewModel(
        p1.get() as Context, p2.get() as DispatcherProvider, p3.get() as AccountRepository,
        p4.get() as GuardianRemoteRepository, p5.get() as LogoutHelper, p6.get() as RemoteLogoutRelay,
        p7.get() as PermissionChecker, p8.get() as SelfPrivacyHelper, p9.get() as AppUpdateNotifier,
        p10.get() as EmergencyTokenFetcher, p11.get() as FeatureFlagManager, p12.get() as LegalAcceptanceRepository,
        p13.get() as LocaleUtil, p14.get() as Configuration, p15.get() as MsalAuthRepository
    ).apply {
        accessibilityUtil = p16.get() as RttSupportHelper
        phoneCallUtil = p17.get() as PhoneCallUtil
        relayUtil = p18.get() as RelayUtil
    }
}
