/*
 * Configures the chrome around the app deprecation screen. It shows the nav bar and help button,
 * hides the title and back button, and makes the back action close the app. The base
 * ObservableViewModel receives all of the injected dependencies and holds them, and this class
 * overrides only the screen settings.
 */
package com.gm.guardian.ui.appDeprecation

import app.auth3.MsalAuthRepository
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider

class AppDeprecationViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    override fun shouldShowNavBar(): Boolean = true

    /**
     * CLOSE_APP means backing out leaves the app instead of returning to an earlier screen.
     */
    public override fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.CLOSE_APP)
    }

    override fun shouldShowHelpButton() = true

    override fun shouldShowNavTitle() = false

    override fun shouldShowBackButton() = false
}
