/*
 * Runs the confirm-account step of a password reset. It checks the entered code with the server,
 * sends reset requests in a chosen mode, and keeps a CodeValidationState in step with the progress
 * indicator, the submit button and the resend option. verifyCode and resetPassword both take the
 * customer's email from the repository cache. On failure, each routes a few reset-specific error
 * types to errorType and every other type to the inherited apiError. When verification succeeds,
 * the screen navigates onward with the uppercased code under the TOKEN key, and
 * CreatePasswordFragment reads that key back as its token.
 */
package com.gm.guardian.ui.passwordReset

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetVerifyReq
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import password.reset.CodeValidationState
import java.util.Locale

class ConfirmAccountViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    val appContext: Context,
    private val passwordResetUtil: ErrorDialogPresenter,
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
     * Sets the mode sent with the verify request: true sends "TEXT", and false, the default, sends
     * "EMAIL".
     */
    val isTextMode = ObservableBoolean(false)
    /**
     * Only updateState changes this, and only its third branch sets it to true.
     */
    val isSubmitEnabled = ObservableBoolean(false)
    /**
     * Posted true from the same updateState branch that enables submit; nothing in this class
     * posts false.
     */
    val showResendOption = SingleLiveEvent<Boolean>()
    /**
     * Carries only the reset errors this screen handles itself: expired or invalid token, account
     * not found or suspended, no phone on file, and cannot send text.
     */
    val errorType = SingleLiveEvent<GuardianErrorType>()
    val pendingEvent = SingleLiveEvent<Any>()
    val validationState = SingleLiveEvent<CodeValidationState>()

    var tokenValue: String? = null

    /**
     * The raw code as typed. It is uppercased with the device's default locale each time it is
     * sent or passed on, and resetPassword checks its length against 6.
     */
    var verificationCode = ""

    override fun shouldShowNavTitle() = false

    override fun shouldShowNavBar() = true

    init {
        // Assigned with value rather than postValue, so the starting state is in place at once and
        // a first updateState(INVALID) call does nothing.
        validationState.value = CodeValidationState.INVALID
    }

    /**
     * Example: with isTextMode false and verificationCode "ab12cd", the request carries "EMAIL",
     * "AB12CD" and the cached email, and a success navigates with TOKEN set to "AB12CD".
     */
    suspend fun verifyCode() {
        val customerNumber = customerRepository.cache.email
        val request = PasswordResetVerifyReq(
            if (isTextMode.get()) "TEXT" else "EMAIL",
            verificationCode.uppercase(Locale.getDefault()),
            customerNumber
        )
        when (val response = customerRepository.verifyPasswordReset(request)) {
            is GuardianStatusResponse.Success -> {
                navigate(
                    R.id.action_password_reset_confirm_account_to_password_reset_account_confirmed,
                    Bundle().apply {
                        // The next screen receives the code itself, uppercased a second time,
                        // under this key.
                        putString(
                            "TOKEN",
                            verificationCode.uppercase(Locale.getDefault())
                        )
                    }
                )
            }

            is GuardianStatusResponse.Error -> {
                // Every failure asks for VALID before the error is reported; if VALID is already
                // held, this call does nothing.
                updateState(CodeValidationState.VALID)
                // This local errorType shadows the property, so the property is reached as
                // this.errorType below.
                val errorType = response.apiError.type()
                when (errorType) {
                    GuardianErrorType.PASSWORD_RESET_EXPIRED_TOKEN_ERROR -> {
                        this.errorType.postValue(errorType)
                    }

                    GuardianErrorType.PASSWORD_RESET_INVALID_TOKEN_ERROR -> {
                        this.errorType.postValue(errorType)
                    }

                    else -> {
                        // Any other error type goes to the shared apiError from the base view
                        // model.
                        apiError.postValue(errorType)
                    }
                }
            }
        }
    }

    /**
     * mode is passed through unchanged. On success, a verificationCode of exactly six characters
     * gives VALID and any other length gives INVALID; for example, "AB12C" has 5 characters and
     * gives INVALID.
     */
    suspend fun resetPassword(mode: String) {
        val request = PasswordResetResetReq(
            mode,
            customerRepository.cache.email
        )
        when (val response = customerRepository.resetPassword(request)) {
            is GuardianBodyResponse.Success -> updateState(
                if (verificationCode.length == 6) CodeValidationState.VALID else CodeValidationState.INVALID
            )
            is GuardianBodyResponse.Error -> {
                updateState(CodeValidationState.VALID)
                val errorType = response.apiError.type()
                when (errorType) {
                    // These four error types go to this screen's errorType and are not posted to
                    // apiError here.
                    GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR,
                    GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR,
                    GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR,
                    GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR -> {
                        this.errorType.postValue(errorType)
                    }

                    else -> com.microsoft.identity.common.internal.commands.a_2.s(response, apiError)
                }
            }
        }
    }

    fun updateState(nextState: CodeValidationState) {
        // The early return keeps a repeated request for the same state from posting it again or
        // touching the progress indicator and submit flag.
        if (nextState == validationState.value) return
        validationState.postValue(nextState)
        // branches follow the declaration order of the states
        when (nextState.ordinal) {
            // The only branch that shows the progress indicator; submit stays disabled.
            0 -> {
                shouldShowProgressIndicator.postValue(true)
                isSubmitEnabled.set(false)
            }

            // Hides progress and keeps submit disabled without posting the resend option.
            1 -> {
                shouldShowProgressIndicator.postValue(false)
                isSubmitEnabled.set(false)
            }

            // The only branch that enables submit, and the one that posts the resend option.
            2 -> {
                shouldShowProgressIndicator.postValue(false)
                showResendOption.postValue(true)
                isSubmitEnabled.set(true)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
