/*
 * View model for the account-confirmed screen. It passes its dependencies unchanged to
 * ObservableViewModel, holds the reset token, shows the navigation bar and hides the title.
 */
package com.gm.guardian.ui.passwordReset

import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager

import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider

class AccountConfirmedViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    guardianRemoteRepository: GuardianRemoteRepository,
    connectCarAuthRepository: MsalAuthRepository,
    featureFlagManager: FeatureFlagManager
    ) : ObservableViewModel(
    dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, guardianRemoteRepository,
        connectCarAuthRepository, featureFlagManager
) {

    /**
     * Set by AccountConfirmedFragment from its arguments; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String
    override fun shouldShowNavBar(): Boolean {
        return true
    }

    /**
     * Both display hooks return constants, so the bar and the title on this screen never change
     * with state.
     */
    override fun shouldShowNavTitle(): Boolean {
        return false
    }
}
