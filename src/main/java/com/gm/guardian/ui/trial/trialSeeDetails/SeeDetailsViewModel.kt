package com.gm.guardian.ui.trial.trialSeeDetails

import androidx.databinding.ObservableField
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.util.FeatureFlagManager

/**
 * The trial's "see details" screen: the full description of the offer the trial screen shows. The
 * screen's button goes back to the trial.
 */
class SeeDetailsViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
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

    /** Empty when no offer is cached. */
    @JvmField
    val details = ObservableField(userDataManager.eligibility?.getPrimaryOffer()?.description.orEmpty())

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false
}
