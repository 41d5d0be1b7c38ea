package app.enrollment

import app.roadside.vehicleinfo.EligibilityCheckMode
import androidx.lifecycle.MutableLiveData
import app.enrollment.checkEligibility as runEligibilityCheck
import app.auth3.MsalAuthRepository
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R.id as ResourceIds
import kotlinx.coroutines.launch

/**
 * Enrollment screen model. It shows the nav bar with no title and no back button, and back maps to
 * a PREVENT popup instead of a destination.
 */
class EnrollmentViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    configuration: Configuration,
    val enrollmentNavigationHelper: EnrollmentNavigationResolver,
    msalRepository: MsalAuthRepository
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {

    val navigationEvents = SingleLiveEvent<Any>()
    /** The web-SSO enrollment page the screen opens. */
    val urlState = MutableLiveData<String>()

    /** Forgets the sign-up URL when the custom-tabs service goes away, so it is fetched again. */
    fun clearState() {
        urlState.value = null
    }

    /** A failed enrollment step's dialog: its title, its message and how many retries were made. */
    val showErrorDialogEvent = SingleLiveEvent<Triple<Int, String?, Int>>()

    /** The Done button and the retry dialog: checks the eligibility the enrollment gave. */
    fun submit() = checkEligibility()

    /** Back on the screen after the enrollment page: the eligibility check runs in the caller's coroutine. */
    suspend fun completeEnrollment() = runEligibilityCheck()

    /** Opens the web-SSO enrollment page and logs which sign-up page it is. */
    fun launchEnrollment() = logSignupWebviewEvent()

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.PREVENT)
    }

    /**
     * With the loading-indicator flag on and eligibility not yet loaded, the check is handed to
     * the account loading screen. Otherwise it runs here in a coroutine.
     */
    fun checkEligibility() {
        val isBoostEnabled = isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209)
        if (isBoostEnabled && !userDataManager.hasEligibilityData()) {
            // The mode is set before navigating, so it is already in place when the loading screen
            // starts.
            userDataManager.eligibilityCheckMode = EligibilityCheckMode.SHOULD_CHECK_ELIGIBILITY_CALL
            navigate(ResourceIds.action_enrollment_to_account_loading)
        } else {
            shouldShowProgressIndicator.postValue(true)
            scope.launch { runEligibilityCheck() }
        }
    }

    /**
     * Starts the SSO URL coroutine, then picks the log event from the primary offer's checkout
     * URL. Nothing is logged if the eligibility, the offer or the URL is null.
     */
    fun logSignupWebviewEvent() {
        shouldShowProgressIndicator.postValue(true)
        scope.launch { loadWebSsoUrl() }
        val eligibility = userDataManager.eligibility
        if (eligibility != null) {
            val primaryOffer = eligibility.getPrimaryOffer()
            if (primaryOffer != null) {
                val checkOutUrl = primaryOffer.checkoutUrl
                if (checkOutUrl != null) {
                    // The checkout host tells which signup web view is opened
                    if (checkOutUrl.contains("signup.example", false)) {
                        logGuardianEvent(GuardianLogEvent.SIGNUP_WEBVIEW_ONE_MILE)
                    } else {
                        logGuardianEvent(GuardianLogEvent.SIGNUP_WEBVIEW_GMOC)
                    }
                }
            }
        }
    }
}
