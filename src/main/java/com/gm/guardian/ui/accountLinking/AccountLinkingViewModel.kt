/*
 * Runs the account-linking screen. It starts loading accounts when it is built and exposes them as
 * read-only items. It links a picked invite code through the remote repository, then routes the
 * user by the refreshed eligibility status. Repository errors are shown by posting a DialogConfig
 * to dialogPresenter. setUiState maps the two UI states onto the shared progress indicator and
 * progressFlag.
 */
package com.gm.guardian.ui.accountLinking

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.accountlinking.AccountDisplay
import app.accountlinking.UiState
import app.accountlinking.loadAccounts
import app.auth3.MsalAuthRepository
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.LinkableAccount
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.DialogConfig
import kotlinx.coroutines.launch

class AccountLinkingViewModel(
    val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider : FeatureFlagManager
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    internal val mutableItems = MutableLiveData<List<AccountDisplay>>()
    val items = mutableItems as LiveData<List<AccountDisplay>>

    /**
     * INITIAL_LOAD clears this flag, and READY sets it only when inviteCode is neither null nor
     * empty.
     */
    val progressFlag: ObservableBoolean = ObservableBoolean(false)

    var inviteCode: String? = null
    /** The binding's name for the picked account's code (inviteCode) that Next links. */
    val workEmail: String? get() = inviteCode
    var groups: List<LinkableAccount> = emptyList()

    /**
     * Loading starts in scope as soon as the view model is built, before any fragment observes
     * items.
     */
    init {
        scope.launch { loadAccounts() }
    }

    /**
     * The cast is unchecked because the success payload is not typed as a list here. On an error
     * the API error message is posted as a dialog and an empty list is returned, so callers cannot
     * tell a failure from having no accounts.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadGroups(): List<LinkableAccount> =
        when (val response = customerRepository.fetchGuardianData()) {
            is GuardianBodyResponse.Success -> response.data as List<LinkableAccount>
            is GuardianBodyResponse.Error -> {
                dialogPresenter.postValue(DialogConfig(message = ParcelableInt(response.apiError.type().message)))
                emptyList()
            }
        }

    /**
     * On success, the eligibility lookup and navigation finish before the state returns to READY.
     * On error, READY is set first, so the progress indicator is cleared before the dialog is
     * posted.
     */
    suspend fun checkInviteCode(code: String) {
        when (val response = customerRepository.linkAccount(code)) {
            is GuardianStatusResponse.Success -> {
                navigateByEligibility()
                setUiState(UiState.READY)
            }
            is GuardianStatusResponse.Error -> {
                setUiState(UiState.READY)
                dialogPresenter.postValue(DialogConfig(message = ParcelableInt(response.apiError.type().message)))
            }
        }
    }

    suspend fun navigateByEligibility() {
        // The status is read from userDataManager.eligibility, not from res. A null eligibility
        // gives a null status, which falls to the else branch and goes home.
        val res = customerRepository.fetchEligibility(true)
        if (res is GuardianBodyResponse.Success) {
            val eligibility = userDataManager.eligibility
            val status = eligibility?.status
            when (status) {

                EligibilityStatus.NOT_AVAILABLE_IN_SALES_FEATURE_REGION,
                EligibilityStatus.NOT_AVAILABLE_IN_PROVISIONING_FEATURE_REGION -> navigate(
                    R.id.action_account_linking_to_invitee_code
                )

                EligibilityStatus.NOT_IN_A_GROUP,
                EligibilityStatus.CAN_JOIN_GROUP_BUT_IS_NOT_ADMIN -> navigate(R.id.action_account_linking_to_trial)

                EligibilityStatus.MAXIMUM_DEACTIVATIONS,
                EligibilityStatus.PARENT_GROUP_NO_LONGER_ACTIVE,
                EligibilityStatus.PARENT_GROUP_IS_DEACTIVATING,
                EligibilityStatus.NOT_FULL_MEMBER_OF_PARENT_GROUP,
                EligibilityStatus.MEMBER_OF_MULTIPLE_GROUPS,
                EligibilityStatus.PARENT_GROUP_HAS_MEMBER_ELIGIBLITY_ISSUE,
                EligibilityStatus.INSTALL_DEVICE_NOT_FOUND,
                EligibilityStatus.PRIMARY_PLAN_ALREADY_ACTIVE -> {
                    // Subscription is checked first; if the user is not subscribed, the group
                    // count picks the route. For example, 0 groups opens the existing-plan screen
                    // and 2 groups opens the number screen. The !! below cannot fail, because a
                    // non-null status can only come from a non-null eligibility.
                    if (userDataManager.isSubscribed) {
                        navigate(R.id.action_account_linking_to_home)
                    } else if (eligibility!!.numberOfGroups == 0) {
                        navigate(R.id.nav_fragment_existing_plan)
                    } else {
                        navigate(R.id.action_account_linking_to_number)
                    }
                }

                else -> navigate(R.id.action_account_linking_to_home)
            }
        } else if (res is GuardianBodyResponse.Error) {
            // An Error result only shows a dialog and does not navigate, so the user stays on this
            // screen.
            dialogPresenter.postValue(DialogConfig(message = ParcelableInt(res.apiError.type().message)))
        }

    }

    /**
     * READY recomputes progressFlag from the current inviteCode, so inviteCode must be set before
     * this is called with READY.
     */
    fun setUiState(nextState: UiState) {
        when (nextState) {
            UiState.INITIAL_LOAD -> {
                shouldShowProgressIndicator.postValue(true)
                progressFlag.set(false)
            }

            UiState.READY -> {
                shouldShowProgressIndicator.postValue(false)
                progressFlag.set(!inviteCode.isNullOrEmpty())
            }
        }
    }

    override fun shouldShowNavTitle(): Boolean = false
    override fun shouldShowNavBar(): Boolean = true
    /**
     * Back from this screen is routed as a POP_LOGOUT navigation path.
     */
    override fun backActionType(): NavigationPath = NavigationPath(PopupType.POP_LOGOUT)
    override fun adobeEventActionBackButton() =
        GuardianAdobeEvents.OG_ACCOUNT_LINKING_TAP_BACK_ACTION_ADOBE
}
