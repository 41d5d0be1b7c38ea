/*
 * Holds the state of the code-entry screen and sends the code for checking. submitCode uppercases
 * the typed code and looks it up through customerRepository. On success, it serializes the
 * returned Group with Moshi and navigates to the confirm screen with the code and the group. On an
 * error, it posts a message that carries the API error code, which the fragment shows in a dialog,
 * and it sets hasError. Back navigation depends on the user's eligibility status.
 */
package com.gm.guardian.ui.invitee

import android.content.Context
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.onstar.guardian.R
import app.popup.NavigationPath
import app.popup.PopupType
import com.squareup.moshi.Moshi
import app.remote.GuardianRemoteRepository
import androidx.core.os.bundleOf
import java.util.Locale

class InviteeCodeViewModel(
    private val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager,
    private val localeUtil: LocaleUtil,
    private val moshi: Moshi
) : ObservableViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {

    @JvmField
    var isLoading = false
    /**
     * Holds the code as typed. It is uppercased only when submitted, so the field keeps the user's
     * own casing.
     */
    @JvmField
    var code = ""
    @JvmField
    var maxCodeLength = 8
    /** Whether the no-code button (while no code is typed) and Next (once one is) show: View.VISIBLE or View.GONE, set as the code is typed. */
    var emptyCodeVisibility = 0
    /**
     * The starting value 8 is View.GONE, the pair of emptyCodeVisibility's 0 (View.VISIBLE),
     * matching an empty code at startup.
     */
    var enteredCodeVisibility = 8

    init {
        // Registers the tap-enter-code event for the input field once, when the view model is
        // constructed.
        registerAdobeInputTextField(GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_ENTER_CODE_ACTION_ADOBE)
    }

    /**
     * These events are posted by this class or by bindings, and observed by InviteeCodeFragment
     * against its view lifecycle.
     */
    val loadingState = SingleLiveEvent<Unit>()
    val clearInputEvent = SingleLiveEvent<Unit>()
    val errorMessage = SingleLiveEvent<String>()
    val closeEvent = SingleLiveEvent<Unit>()
    /** Set by the submit button's binding when the code is empty or the user is not eligible. */
    @JvmField
    val showCodeError = SingleLiveEvent<Boolean>()

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_BACK_ACTION_ADOBE
    }

    override fun backActionType(): NavigationPath {
        // An INELIGIBLE user going back gets POP_LOGOUT. A null eligibility, or any other status,
        // gets the default pop.
        return if(userDataManager.eligibility?.status == EligibilityStatus.INELIGIBLE)
            NavigationPath(PopupType.POP_LOGOUT)
        else
            NavigationPath(PopupType.POP_DEFAULT)
    }

    /**
     * The nav bar is shown without a title.
     */
    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    /**
     * This is a suspend function, so it must be called from a coroutine. It does not emit
     * loadingState itself.
     */
    suspend fun submitCode() {
        // Uppercasing is locale-independent, so "ab12cd34" is sent as "AB12CD34". Under a
        // Turkish locale, "i" still becomes "I".
        val userCode = code.uppercase(Locale.ROOT)
        when (val result = customerRepository.fetchByString(userCode)) {
            is GuardianBodyResponse.Success -> {
                // The group is turned into a JSON string so it can travel in the navigation
                // Bundle.
                val groupJson = moshi.adapter(Group::class.java).toJson(result.data)
                val args = bundleOf("CODE_ENTRY_KEY" to userCode, "GROUP_KEY" to groupJson)
                navigate(R.id.action_invitee_code_to_confirm_family, args)
            }
            is GuardianBodyResponse.Error -> {
                // This local code shadows the typed-code property. The message shows the API error
                // code, not the user's input.
                val code = result.apiError.code
                errorMessage.postValue(when(code) {
                    // For example, a full group gives the error_30007 text followed by its code in
                    // parentheses. Any other code gets the verifynumber_error text instead.
                    GuardianErrorType.GROUP_CODE_FULL.status -> {
                        "${appContext.resources.getString(R.string.error_30007)} ($code)"
                    }
                    else -> {
                        "${appContext.resources.getString(R.string.verifynumber_error)} ($code)"
                    }
                })
                // Set only in this branch. Nothing in this class resets it to false.
                hasError = true
            }
        }
    }
    var hasError = false

    @JvmField
    var retryCount = 0
}
