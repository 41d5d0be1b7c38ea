/*
 * Feedback screen view model. On construction it sets up Instabug through ActivityInjector, but
 * only when the INSTABUG feature flag is enabled. Its only other overrides show the nav bar and
 * hide the nav title, and every dependency is passed straight to ObservableViewModel.
 */
package com.gm.guardian.ui.feedback

import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import app.remote.GuardianRemoteRepository

class FeedbackViewModel(
        dispatcherProvider: DispatcherProvider,
        configuration: Configuration,
        logoutHelper: LogoutHelper,
        remoteLogoutRelay: RemoteLogoutRelay,
        customerRepository: GuardianRemoteRepository,
        msalRepository: MsalAuthRepository,
        featureFlagProvider: FeatureFlagManager)
    : ObservableViewModel(dispatcherProvider,
                          configuration,
                          logoutHelper,
                          remoteLogoutRelay,
                          customerRepository,
                          msalRepository,
                          featureFlagProvider) {
    init  {
        if(isFeatureFlagEnabled(FeatureFlag.INSTABUG)){
            // MOB_INSTABUG_PHASE2 is read only inside this branch and passed as a boolean to the
            // setup call, so its value matters only when INSTABUG is enabled.
            ActivityInjector.setUpInstabug(isFeatureFlagEnabled(FeatureFlag.MOB_INSTABUG_PHASE2))
        }

    }
    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false
}
