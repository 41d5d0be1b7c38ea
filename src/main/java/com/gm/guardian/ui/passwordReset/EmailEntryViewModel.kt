/*
 * Drives the password-reset email-entry screen. The email setter validates each change against
 * Android's email pattern and passes the result to updateState, which keeps emailState, the submit
 * flag and the progress indicator in step. sendResetRequest builds a text or email reset request
 * from the trimmed address. On success it saves the email and navigates to the confirm-account
 * screen with a bundle naming the channel and destination. Known reset errors are posted to
 * apiErrorType, and any error restores the VALID state so the user can resubmit.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.util.Patterns
import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ValidationUtil
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import password.reset.EmailValidationState
import app.remote.GuardianRemoteRepository

/**
 * Initialization:
 *      the cached email is set, which runs [validateEmail]
 * email change -> [validateEmail]
 * [sendResetRequest] asks for a reset code by text or email
 */

class EmailEntryViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: @JvmSuppressWildcards GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    val validationUtil: ValidationUtil,
    val passwordResetUtil: ErrorDialogPresenter,
    featureFlagProvider: FeatureFlagManager,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider,
) {

    /**
     * The screen keeps the navigation bar and help button but hides the title.
     */
    override fun shouldShowNavBar(): Boolean = true
    override fun shouldShowNavTitle(): Boolean = false
    override fun shouldShowHelpButton(): Boolean = true

    /**
     * Tracks whether the trimmed email has any characters; it is set on every validation, whether
     * or not the text matches the email pattern.
     */
    @JvmField
    val isEmailNotEmpty = ObservableBoolean(false)
    @JvmField
    val isSubmitEnabled = ObservableBoolean(false)

    /**
     * This would act as a radio button
     * true = text
     * false = email
     * */
    @JvmField
    val isTextOptionSelected = ObservableBoolean(true)

    @JvmField
    val isErrorVisible = ObservableBoolean(false)
    /**
     * Emits once per failed request, and only for the four reset-specific error types matched in
     * sendResetRequest.
     */
    val apiErrorType = SingleLiveEvent<GuardianErrorType>()

    @JvmField
    val navigationEvent: SingleLiveEvent<Any> = SingleLiveEvent()

    /**
     * Validation runs only when the value actually changes, so assigning the same string twice
     * triggers one pass; the stored value stays untrimmed and getEmail trims it on each use.
     */
    var email = ""
        set(value) {
            if (field != value) {
                field = value
                validateEmail()
            }
        }

    /**
     * Starts as INVALID, so updateState ignores a first INVALID result and posts only on a real
     * change.
     */
    val emailState: SingleLiveEvent<EmailValidationState> =
        SingleLiveEvent<EmailValidationState>().apply {
            value = EmailValidationState.INVALID
        }

    /**
     * Prefills from the repository cache; through the setter this validates at once, unless the
     * cached value equals the field's initial value, in which case the INVALID defaults stay.
     */
    init {
        email = customerRepository.cache.email
    }

    /**
     * Reads the trimmed address once for the request; the success branch calls getEmail again for
     * saving and for the destination.
     */
    suspend fun sendResetRequest() {
        val email = getEmail()
        passwordResetUtil
            .run {
                // Maps the radio choice to the delivery type the request carries: "TEXT" when the
                // text option is set, otherwise "EMAIL".
                val type = if (isTextOptionSelected.get()) "TEXT" else "EMAIL"
                val req = PasswordResetResetReq(
                    type,
                    email,
                )
                customerRepository
                    .resetPassword(req)
                    .run {
                        when (this) {
                            is GuardianBodyResponse.Success -> {
                                userDataManager.saveEmail(email = getEmail())
                                val sendTo = this
                                val isTextOption = isTextOptionSelected
                                val destinationString =
                                    if (isTextOption.get()) sendTo.data.phoneLastFour!!
                                    else getEmail()
                                // Both keys travel as navigation arguments to the confirm-account
                                // destination, telling it which channel was used and where the
                                // code went.
                                Bundle()
                                    .apply {
                                        putBoolean("TOKEN_WAS_RECEIVED_FROM_TEXT", isTextOption.get())
                                        putString("TOKEN_WAS_SENT_TO", destinationString)
                                    }
                                    .run {
                                        navigate(
                                            R.id.action_password_reset_email_entry_to_password_reset_confirm_account,
                                            this
                                        )
                                    }
                            }
                            is GuardianBodyResponse.Error -> {
                                // Any error puts the state back to VALID, which re-enables submit
                                // and hides the progress indicator so the user can try again.
                                updateState(EmailValidationState.VALID)
                                // Four reset-specific errors reach the view through apiErrorType;
                                // every other type goes to the else branch instead.
                                when (this.apiError.type()) {
                                    PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR,
                                    PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR,
                                    PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR,
                                    PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR ->
                                        apiErrorType.postValue(this.apiError.type())
                                    else -> a_2.s(this, this@EmailEntryViewModel.apiError)
                                }
                            }
                        }
                    }
            }
    }

    /**
     * Updates [emailState] from the trimmed email.
     */
    fun validateEmail() {
        isEmailNotEmpty.set(getEmail().isNotEmpty())
        Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()
            .run {
                when (this) {
                    true -> updateState(EmailValidationState.VALID)
                    else -> updateState(EmailValidationState.INVALID)
                }
            }
    }

    /**
     * The email property already compiles to a getEmail method on the JVM, so this function needs
     * a different JVM name to avoid a signature clash.
     */
    @JvmName("getTrimmedEmail")
    fun getEmail(): String = email.trim()

    fun updateState(nextState: EmailValidationState) {
        // Repeated states are ignored; the check compares against the last value held by
        // emailState.
        if (nextState != emailState.value) {
            emailState.postValue(nextState)
            // Each state sets both flags. Only VALID enables submit, and only CHECKING shows the
            // progress indicator.
            when (nextState) {
                EmailValidationState.CHECKING -> {
                    shouldShowProgressIndicator.postValue(true)
                    isSubmitEnabled.set(false)
                }
                EmailValidationState.INVALID -> {
                    shouldShowProgressIndicator.postValue(false)
                    isSubmitEnabled.set(false)
                }
                EmailValidationState.VALID -> {
                    shouldShowProgressIndicator.postValue(false)
                    isSubmitEnabled.set(true)
                }
            }
        }
    }
}
