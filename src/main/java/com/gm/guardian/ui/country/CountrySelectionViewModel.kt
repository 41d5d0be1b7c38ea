/*
 * Holds the state of the country choice and decides which screen follows it. At construction it
 * copies a non-empty country code from the repository's cached user profile into
 * countryCodeLiveData and sets isLoading. navigateAfterCountryCheck fetches the user profile
 * again. On success it walks an ordered chain of checks on userDataManager and the permission
 * checker and navigates to the first match. On error it posts a retry dialog under the key the
 * fragment listens for. The onboarding flag, which the fragment sets, changes both that chain and
 * the back behavior.
 */
package com.gm.guardian.ui.country

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import dialog.DialogRequest2
import app.onboarding2.PermissionChecker
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository

class CountrySelectionViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    appPermissionManager: PermissionChecker,
    featureFlagProvider: FeatureFlagManager,
    appContext: Context,
    configuration: Configuration,
    msalRepository: MsalAuthRepository
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    /**
     * Constructor parameters that are not declared as properties are copied into these fields in
     * init.
     */
    val appPermissionManager: PermissionChecker
    val appContext: Context
    val isLoading = ObservableBoolean(false)
    /** Set with a picked country (isLoading); the form's Next button follows it under this name. */
    val isInputValid: ObservableBoolean get() = isLoading
    /**
     * Stays unset unless init finds a non-empty cached code; the fragment observes it.
     */
    val countryCodeLiveData: MutableLiveData<String> = MutableLiveData()
    val navigationEvent = SingleLiveEvent<Any>()
    /**
     * Read by backActionType and navigateAfterCountryCheck, so the fragment must set it before
     * either can run.
     */
    var onboarding = true

    override fun backActionType(): NavigationPath {
        return if (onboarding) NavigationPath(PopupType.POP_LOGOUT) else NavigationPath(PopupType.POP_DEFAULT)
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_COUNTRY_SELECTION_TAP_BACK_ACTION_ADOBE
    }

    suspend fun navigateAfterCountryCheck() {
        // The profile is fetched again rather than read from the cache, and the when handles the
        // Success and Error results.
        val response = customerRepository.fetchUserProfile(true, 1)
        when (response) {
            is GuardianBodyResponse.Success -> {
                // Outside onboarding, none of the later checks apply and the destination is always
                // home.
                if (!onboarding) {
                    navigate(R.id.action_country_to_home)
                } else if (userDataManager.isDeviceOnboarded() && !appPermissionManager.hasAllPermissions()) {
                    navigate(R.id.action_country_to_permissions)
                } else if (userDataManager.isDeviceOnboarded()) {
                    navigate(R.id.action_country_to_home)
                } else if (userDataManager.isTermsUpToDate(true) || !userDataManager.isTermsExplicit()) {
                    // Privacy uses the same rule as terms, and a failure leads to the privacy
                    // screen.
                    if (userDataManager.isPrivacyUpToDate(true) || !userDataManager.isPrivacyExplicit()) {
                        // When linking is available, email verification alone chooses between
                        // linking and email verification, so the checks below are reached only
                        // when linking is not available.
                        if (userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified()) {
                            navigate(R.id.action_country_to_account_linking)
                        } else if (userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified()) {
                            navigate(R.id.action_country_to_email_verify)
                        } else if (userDataManager.hasPrimaryOffer()) {
                            navigate(R.id.action_country_to_trial)
                        } else if (userDataManager.isSubscribed) {
                            navigate(R.id.action_country_to_existing_plan)
                        } else if (userDataManager.hasGroups) {
                            navigate(R.id.action_country_to_invitee_code)
                        } else if (!userDataManager.isPhoneVerified()) {
                            navigate(R.id.action_country_to_number)
                        } else if (!appPermissionManager.hasAllPermissions()) {
                            navigate(R.id.action_country_to_permissions)
                        } else {
                            // With the phone verified and all permissions granted, this ends on
                            // the same number screen as an unverified phone.
                            navigate(R.id.action_country_to_number)
                        }
                    } else {
                        navigate(R.id.action_country_to_privacy)
                    }
                } else {
                    navigate(R.id.action_country_to_terms)
                }
            }
            is GuardianBodyResponse.Error -> {
                // The request key equals the one the fragment registered, so its retry answer
                // relaunches showProgress and its logout answer logs out.
                dialogPresenter.postValue(DialogRequest2("CountrySelectionFragment:retry-dialog-request-key"))
            }
        }
    }

    init {
        this.appPermissionManager = appPermissionManager
        this.appContext = appContext
        val profile: UserProfile? = customerRepository.cache.userProfile
        val countryCode = if (profile != null) profile.countryCode else null
        // A null profile, a null code or an empty string leaves the LiveData unset and isLoading
        // false, so no country counts as picked.
        if (countryCode != null && !countryCode.isEmpty()) {
            countryCodeLiveData.setValue(countryCode)
            isLoading.set(true)
        }
    }
}
