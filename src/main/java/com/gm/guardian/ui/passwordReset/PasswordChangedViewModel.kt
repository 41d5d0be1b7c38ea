/*
 * Backs the password-changed screen with the shared ObservableViewModel wiring and overrides only
 * navigation behaviour: the title is hidden and back navigation is given a PREVENT popup path. All
 * constructor dependencies pass straight to the base class unchanged.
 */
package com.gm.guardian.ui.passwordReset

import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository

class PasswordChangedViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: @JvmSuppressWildcards GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    override fun shouldShowNavTitle(): Boolean = false

    /**
     * Back from this screen returns a PREVENT path instead of the base default; the base class
     * decides what that path does when back is pressed.
     */
    override fun backActionType(): NavigationPath =
        NavigationPath(PopupType.PREVENT)

}
