/*
 * Main screen view model that prepares app-wide services when it is created and answers session
 * and cache questions. Its init block starts the feature-flag client if needed, sets up Instabug
 * when flagged, and creates notification channels before marking itself ready. The query methods
 * read the customer repository cache, userDataManager and authManager. The MSAL handlers route
 * token results and errors to MainViewModelCallback.
 */
package com.gm.guardian.ui

import androidx.databinding.ObservableBoolean
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import auth.AuthSession
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AttributionListener
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ImageHelper
import app.auth3.MsalAuthRepository
import app.notifications.GuardianNotifier
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import app.avatar.MainViewModelCallback
import com.microsoft.identity.client.IAuthenticationResult

class MainViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    val featureFlagProvider: FeatureFlagManager,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    appNotificationManager: GuardianNotifier,
    configuration: Configuration,
    val authManager: AuthSession,
    val imageUtil: ImageHelper,
    val appPermissionManager: PermissionChecker,
    val appsFlyerUtil: AttributionListener,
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
    val sessionEvent = SingleLiveEvent<String>()
    val intObservable = ObservableField<Drawable?>()
    val booleanObservable = ObservableBoolean(false)
    val observableValue = ObservableField<String>()
    val observableObject = ObservableField<Any?>()
    @JvmField
    val eventNotifier = SingleLiveEvent<Boolean>()
    /**
     * lateinit: it must be assigned from outside before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appBackgroundChecker: AppBackgroundChecker
    var ready: Boolean = false

    init {
        // If LaunchDarkly is not initialized, initialize it before continuing.
        if (featureFlagProvider.ldClient?.isInitialized() != true) {

            // When logged out, the client starts with this fixed anonymous key; when logged in,
            // the GUID replaces it, and the second argument to initialize tells the client whether
            // the user is anonymous.
            var identifier: String? = "AND-anonymous-user"
            if (userDataManager.isLoggedIn()) {
                identifier = authManager.getGuid()
            }

            // A null GUID skips initialization entirely rather than falling back to the anonymous
            // key.
            identifier?.let { featureFlagProvider.initialize(it, !userDataManager.isLoggedIn()) }
        }

        if (isFeatureFlagEnabled(FeatureFlag.INSTABUG)) {
            ActivityInjector.setUpInstabug(isFeatureFlagEnabled(FeatureFlag.MOB_INSTABUG_PHASE2))
        }

        appNotificationManager.createAllChannels()
        // Set last so that true means every step above has run.
        ready = true
    }

    fun isAzureWebLoginEnabled(): Boolean {
        return isFeatureFlagEnabled(FeatureFlag.AZUREWEBLOGIN) || configuration.isFeatureToggleMsalEnabled()
    }

    fun isCustomerEligible(): Boolean {
        // Simplified, the result is flag || !hasEligibilityData: with the cached flag false and
        // eligibility data held it is false, and it is true in every other case.
        val isNotCached = !(customerRepository.cache.getEligibilityFlag(false) || (!customerRepository.cache.getEligibilityFlag(false) && !userDataManager.hasEligibilityData()))
        return !isNotCached
    }

    fun needsRefresh(): Boolean {
        // True when the cached refresh flag is set or no refresh data is held; false only when the
        // flag is clear and data is present.
        return customerRepository.cache.getRefreshFlag(false)
            || (!customerRepository.cache.getRefreshFlag(false) && !userDataManager.hasRefreshData())
    }

    /** The session is active while the signed-in user's id token is held. */
    fun isSessionActive(): Boolean = authManager.hasIdToken()

    /** The MSAL client is ready (MsalAuthRepository.initialize): the account's token is fetched. */
    fun onMsalLogin() {
        // The error handler is passed first and the success handler second.
        msalRepository.loadAccount(::onMsalRefreshError, ::onMsalRefresh)
    }

    /**
     * Load and refresh errors both go through MainViewModelCallback with mode 1, while the refresh
     * result uses mode 2.
     */
    fun onMsalError(message: String) = MainViewModelCallback(this, 1).invoke(message)

    /** A silent refresh hands its new access token to authManager. */
    fun onMsalRefresh(result: IAuthenticationResult) = MainViewModelCallback(this, 2).invoke(result)

    fun onMsalRefreshError(message: String) = MainViewModelCallback(this, 1).invoke(message)

    companion object {
        const val defaultValue = 0
    }
}
