/*
 * Drives an account-loading screen: it waits until the user profile carries an account number,
 * then submits offer codes or checks the subscription, and navigates to number verification or
 * enrollment. Each repository call returns a GuardianBodyResponse Success or Error; errors become
 * either a dialog or an error ScreenState set through retryStep, and the error screen's retry
 * restarts the load. Subscription and profile polling share timerUtil: while started is true, each
 * poll waits pollIntervalMillis and tries again, and a positive result clears started, sets
 * cancelled and cancels timerUtil's scope.
 */
package fenvizo

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import app.auth3.MsalAuthRepository
import app.enrollment.EnrollmentNavigationResolver
import app.enrollment.EnrollmentOrigin
import app.popup.NavigationEvent
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.brilaro.CoroutineLauncher

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.order.Order
import com.gm.guardian.data.remote.guardian.model.selectedOrPrimaryOffer
import com.gm.guardian.data.remote.guardian.model.setSelectedOfferByCodes
import com.gm.guardian.util.CoroutineScopeHolder
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ParcelableInt

import com.onstar.guardian.R

import dialog.DialogConfig

import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FenviZoViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager, private val context: Context,
    configuration: Configuration,
    val timerUtil: CoroutineScopeHolder,
    private val enrollmentNavigationHelper: EnrollmentNavigationResolver,
    msalRepository: MsalAuthRepository
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository, msalRepository, featureFlagProvider
) {

    @JvmField
    val isLoading = ObservableBoolean()


    /**
     * Set true once the offer codes are accepted, just before the wait and the enrollment
     * navigation.
     */
    val consentState = SingleLiveEvent<Boolean>()

    /**
     * Pause between profile checks while the account number is still missing.
     */
    private val initialDelayMillis = 3_000L

    /**
     * Pause after offer codes are accepted, before navigating to enrollment.
     */
    private val retryDelayMillis = 1_400L

    /**
     * Wait between polls inside the polling window; with the 30 000 ms window this allows about 15
     * polls, less the time spent on network calls.
     */
    private val pollIntervalMillis = 2_000L

    /**
     * How long SubscriptionFallback stays visible before navigating on.
     */
    private val addAccountDelayMillis = 4_500L

    /**
     * Main screen content: a LoadingState from showLoadingState or SubscriptionFallback; null
     * until one of them is set.
     */
    private val _screenState =
        mutableStateOf<ScreenState?>(null)

    val screenStateFlow = _screenState
    /**
     * Written only by retryStep, with the failed step and an optional error code.
     */
    private val _secondaryState = mutableStateOf<ScreenState?>(null)

    val secondaryStateFlow = _secondaryState

    /**
     * Starts false, and resetToLoadingState sets it false again.
     */
    private val _progressVisibility = MutableLiveData(false)

    val progressVisibility = _progressVisibility

    init {
        // Loading starts as soon as the view model is built.
        loadAccountData()
    }

    private fun loadAccountData() {
        // Polling window of the timer in milliseconds
        timerUtil.timestamp = 30000L
        // Runs in the view model's scope, so the cancel in backActionType stops the work started
        // here.
        CoroutineLauncher.launch(scope, null, null, LaunchDataCoroutine(this, null), 3)
    }

    suspend fun checkProfileAccount() {
        // With no account number it sleeps 3 s and calls itself again, with no cap on attempts, so
        // it keeps going until a number arrives or the coroutine is cancelled.
        when (val response = customerRepository.fetchUserProfile(true, 1)) {
            is GuardianBodyResponse.Success<UserProfile> -> {
                val initialAccountNumber = response.data.accountNumber
                if (initialAccountNumber.isNullOrEmpty()) {
                    // Account number not assigned yet, check again after a delay
                    delay(initialDelayMillis)
                    checkProfileAccount()
                } else {
                    setupEnrollment()
                }
            }

            is GuardianBodyResponse.Error -> {
                // Failures here show a dialog rather than the retry error state.
                dialogPresenter.postValue(
                    DialogConfig(
                        message = ParcelableInt(response.apiError.type().message)
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Checks whether the user is subscribed.
     * If subscribed, navigates to number verification.
     * Otherwise, if the selected offer has exactly one offering code:
     * - If a credit card is required, navigate to enrollment.
     * - If no credit card is required, place the order.
     * In all other cases, navigate to enrollment.
     */
    suspend fun processSubscriptionStatus(accountNumber: String) {
       when (val response = customerRepository.fetchSubscriptionStatus()) {
           is GuardianBodyResponse.Success-> {
               // Read once here; the size check below reads the same offer again.
               val trialEligiblePlan = userDataManager.eligibility?.selectedOrPrimaryOffer
               if (response.data.subscribed) {
                   // Already subscribed: go to verification without placing an order.
                   navigate(R.id.action_account_loading_to_verify_number)
               } else {
                   // A null eligibility or offer fails this size check and falls through to
                   // enrollment. The order below uses userDataManager.getOffering(), not the
                   // offer's own codes.
                   if (userDataManager.eligibility?.selectedOrPrimaryOffer?.offeringCodes?.size == 1) {
                       // Only one trial offer
                       if (trialEligiblePlan?.creditCardRequired == true) {
                           // Credit card required, go to enrollment
                           navigate(R.id.action_account_loading_to_enrollment)
                       } else {
                           // No credit card required, directly place the order with available offer codes
                           createOrder(Order(accountNumber, null, userDataManager.getOffering().filterNotNull()))
                       }
                   } else {
                       // No single trial offer, go to enrollment
                       navigate(R.id.action_account_loading_to_enrollment)
                   }
               }
           }
           is GuardianBodyResponse.Error -> {
               // No automatic retry; the user sees the error for CHECK_SUBSCRIPTION_STATUS.
               retryStep(SubscriptionStep.CHECK_SUBSCRIPTION_STATUS)
           }
       }
    }



    /**
     * The state is set from a coroutine in scope, not directly; only createOrder passes an
     * errorCode.
     */
    fun retryStep(step: SubscriptionStep, errorCode: Int? = null) {
        scope.launch {
            _secondaryState.value = ScreenState.Error(step, errorCode)
        }
    }

    suspend fun createOrder(order: Order) {
        // After the order is placed, success depends on the subscription turning true while the
        // polling window is open.
        when (val response = customerRepository.placeOrder(order)) {
            is GuardianBodyResponse.Success -> {
                // Start the polling window
                timerUtil.scope.launch {
                    // The window closes on its own after timerUtil.timestamp milliseconds unless
                    // onSubscriptionChanged cancels timerUtil's scope first.
                    timerUtil.started = true
                    delay(timerUtil.timestamp)
                    timerUtil.started = false
                }
                // Polling starts right away rather than after a first pause.
                updateSubscriptionStatus()
            }

            is GuardianBodyResponse.Error -> {
                retryStep(
                    SubscriptionStep.CREATE_ORDER,
                    response.apiError.code
                )
            }
        }
    }

    suspend fun updateSubscriptionStatus() {
        when (val response = customerRepository.fetchSubscriptionStatus()) {
            is GuardianBodyResponse.Success -> {
                // Both answers go to onSubscriptionChanged, which decides whether to stop or keep
                // polling.
                onSubscriptionChanged(response.data.subscribed)
            }

            is GuardianBodyResponse.Error -> {
                // A failed call is treated like a not-subscribed answer: retry while the window is
                // open, otherwise show the error.
                pollSubscriptionStatus()
            }
        }
    }


    /**
     * Each retry nests another suspend call, so a full 30 s window at 2 s intervals nests about 15
     * calls deep.
     */
    suspend fun onSubscriptionChanged(newValue: Boolean) {
        if (newValue) {
            // Cancel the timer, none of the retry is required
            timerUtil.started = false
            timerUtil.cancelled = true
            // Cancelling this scope also stops the window coroutine, so it cannot set started to
            // false later.
            timerUtil.scope.coroutineContext.cancel()
            _screenState.value = ScreenState.SubscriptionFallback
            // The fallback screen shows for 4.5 s, then the user moves to number verification.
            delay(addAccountDelayMillis)
            navigate(R.id.action_account_loading_to_verify_number)
        } else {
            if (!timerUtil.started) {
                // The window has closed with no subscription, so the user gets the
                // POLL_SUBSCRIPTION_STATUS error.
                retryStep(SubscriptionStep.POLL_SUBSCRIPTION_STATUS)
            } else {
                delay(pollIntervalMillis)
                updateSubscriptionStatus()
            }
        }
    }

    /**
     * The same rule as the not-subscribed branch of onSubscriptionChanged, used when the status
     * call itself fails.
     */
    suspend fun pollSubscriptionStatus() {
            if (!timerUtil.started) {
                retryStep(SubscriptionStep.POLL_SUBSCRIPTION_STATUS)
            } else {
                delay(pollIntervalMillis)
                updateSubscriptionStatus()
            }
    }

    /**
     * Profile counterpart of pollSubscriptionStatus, reporting POLL_GET_USER_PROFILE when the
     * window has closed.
     */
    suspend fun pollUserProfile()  {
        if (!timerUtil.started) {
            retryStep(SubscriptionStep.POLL_GET_USER_PROFILE)
        } else {
            delay(pollIntervalMillis)
            handleUserProfile()
        }
    }

    suspend fun handleUserProfile() {
        // Same profile request as checkProfileAccount, but the result goes into the window-limited
        // loop instead of a fixed 3 s loop.
        when (val response = customerRepository.fetchUserProfile(true, 1)) {
            is GuardianBodyResponse.Success -> {
                onAccountNumberReceived(response.data.accountNumber)
            }

            is GuardianBodyResponse.Error -> {
                pollUserProfile()
            }
        }
    }

    suspend fun onAccountNumberReceived(newValue: String?) {
        // Blank counts as missing here: a number of " " keeps polling, while checkProfileAccount's
        // isNullOrEmpty would accept it.
        if (newValue.isNullOrBlank()) {
            if (!timerUtil.started) {
                retryStep(SubscriptionStep.POLL_GET_USER_PROFILE)
            } else {
                delay(pollIntervalMillis)
                handleUserProfile()
            }
        } else {
            // Cancel the timer, no retry required
            timerUtil.started = false
            timerUtil.cancelled = true
            timerUtil.scope.coroutineContext.cancel()
            // The window is shut before the subscription check, so a not-subscribed result there
            // cannot keep this loop running.
            processSubscriptionStatus(newValue)
        }
    }

    /** The error screen's try again: the loading state again, and the account steps rerun from the profile check. */
    fun retry() {
        resetToLoadingState()
        loadAccountData()
    }

    fun resetToLoadingState() {
        // Hides the progress indicator before the loading text returns.
        _progressVisibility.value = false
        showLoadingState()
    }

    /** The loading title and text. */
    fun showLoadingState() {
        // Title and message come from string resources through the stored context.
        _screenState.value = LoadingState(
            context.getString(R.string.fenviZo_title),
            context.getString(R.string.fenviZo_adding_account)
        )
    }



    suspend fun setupEnrollment() {
        // Codes are read before the request, and that same list becomes the saved offer selection
        // after success.
        val codes = userDataManager.getOffering().filterNotNull()
        when (val response = customerRepository.submitOfferCodes(true)) {
            is GuardianBodyResponse.Success -> {
                isLoading.set(true)
                consentState.value = true
                // Waits 1.4 s after consent is signalled, then navigates; the eligibility is
                // updated and saved after the navigation call.
                delay(retryDelayMillis)
                navigate(R.id.action_account_loading_to_enrollment)
                // Update selected eligibility offercode
                val eligibility = userDataManager.eligibility
                // With no stored eligibility the selection step is skipped and nothing is saved.
                if (eligibility != null) {
                    eligibility.setSelectedOfferByCodes(codes)
                    userDataManager.saveEligibility(eligibility)
                }
            }

            is GuardianBodyResponse.Error -> {
                dialogPresenter.postValue(
                    DialogConfig(
                        message = ParcelableInt(response.apiError.type().message)
                    )
                )
            }
        }
    }

    override fun backActionType(): NavigationPath {
        // Cancelling the scope stops any profile or subscription loop before the screen pops back
        // to the trial screen.
        scope.coroutineContext.cancel()
        return NavigationPath(
            type = PopupType.POP_ACTION,
            event = NavigationEvent(
                action = R.id.action_account_loading_to_trial, null
            )
        )
    }

    override fun shouldShowNavBar(): Boolean {
       return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    suspend fun onEligibilityChecked(eligibility: Eligibility) {
        // Only an ineligible status shows the fallback for 4.5 s; an eligible one navigates at
        // once.
        if(eligibility.status!= EligibilityStatus.ELIGIBLE) {
            _screenState.value =
                ScreenState.SubscriptionFallback
            delay(addAccountDelayMillis)
        }
        // The destination comes from the resolver for the account-loading origin, not from a fixed
        // action.
        navigate(enrollmentNavigationHelper.resolveNavigationAction(EnrollmentOrigin.ACCOUNT_LOADING_SCREEN))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
