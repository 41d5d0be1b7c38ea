/*
 * Configures the existing-plan screen's chrome. The view model passes all its dependencies to
 * ObservableViewModel and overrides hooks that hide the nav drawer and title and show the nav bar,
 * help and back buttons. Back presses get their own analytics event and navigation path.
 * featureFlagProvider is declared as a public property so the fragment can read the experiment
 * variation from it.
 */
package com.gm.guardian.ui.existingPlan

import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository

class ExistingPlanViewModel(dispatcherProvider: DispatcherProvider,
                            configuration: Configuration,
                            logoutHelper: LogoutHelper,
                            remoteLogoutRelay: RemoteLogoutRelay,
                            customerRepository: GuardianRemoteRepository,
                            msalRepository: MsalAuthRepository,
                            val featureFlagProvider: FeatureFlagManager
) : ObservableViewModel(dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider) {

    override fun shouldShowNavDrawer(): Boolean = false
    override fun shouldShowNavBar(): Boolean = true
    override fun shouldShowNavTitle(): Boolean = false
    override fun shouldShowHelpButton(): Boolean = true
    override fun shouldShowBackButton(): Boolean = true
    override fun adobeEventActionBackButton(): GuardianAdobeEvents = GuardianAdobeEvents.OG_EXISTING_PLAN_TAP_BACK_ACTION_ADOBE
    /**
     * Back navigation is described by a NavigationPath of type POP_LOGOUT rather than a plain pop.
     */
    override fun backActionType(): NavigationPath = NavigationPath(PopupType.POP_LOGOUT)

}
