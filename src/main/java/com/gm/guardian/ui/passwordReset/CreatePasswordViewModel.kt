/*
 * Runs the create-password step. It checks the typed password against one of two rule sets, chosen
 * by the NEW_PASSWORD_REQUIREMENTS feature flag, and sends the trimmed password with the token and
 * the cached email. onPasswordChanged updates password, isInputNotEmpty and the
 * PasswordValidationState, and updateState turns that state into the progress indicator and submit
 * flags. changePassword navigates on success. On failure it asks for VALID, may set
 * isRequirementMet under the new rules, and routes two change errors to errorType and all others
 * to apiError.
 */
package com.gm.guardian.ui.passwordReset

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.PasswordResetConfirmReq
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import password.reset.PasswordValidationState

class CreatePasswordViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    private val passwordResetUtil: ErrorDialogPresenter,
    private val featureFlagProvider: FeatureFlagManager,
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
     * A plain field for the binding layout; only updateState changes it, and only its third branch
     * sets it to true.
     */
    @JvmField
    val isSubmitEnabled = ObservableBoolean(false)
    @JvmField
    val isInputNotEmpty = ObservableBoolean(false)
    /**
     * Changed only by changePassword under the new rules, and only for two error ordinals.
     */
    @JvmField
    val isRequirementMet = ObservableBoolean(false)
    val errorType = SingleLiveEvent<GuardianErrorType>()
    val validationState = SingleLiveEvent<PasswordValidationState>()

    /**
     * The getter is bindable for the layout; onPasswordChanged assigns it and then sends the
     * property notifications.
     */
    @get:Bindable
    @JvmField
    var password: String = ""

    /**
     * Assigned by CreatePasswordFragment from the TOKEN argument; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String

    /**
     * The nav bar and back button show only while the flag is on, and the flag is read on each
     * call.
     */
    override fun shouldShowNavBar(): Boolean {
        return usesNewRequirements()
    }

    override fun shouldShowBackButton(): Boolean {
        return usesNewRequirements()
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    init {
        validationState.value = PasswordValidationState.INVALID
    }

    suspend fun changePassword() {
        val customerNumber = customerRepository.cache.email
        // The password is trimmed before it is sent, which matches the trimmed checks in
        // onPasswordChanged.
        val request = PasswordResetConfirmReq(
            password.trim(),
            token,
            customerNumber
        )
        when (val response = customerRepository.resetPasswordConfirm(request)) {
            is GuardianStatusResponse.Success -> {
                navigate(R.id.action_password_reset_create_password_to_password_reset_password_changed)
            }

            is GuardianStatusResponse.Error -> {
                // Every failure asks for VALID first; as the updateState documentation says, this
                // does nothing if VALID is already held.
                updateState(PasswordValidationState.VALID)
                val errorType = response.apiError.type()
                // Under the new rules, two error ordinals set isRequirementMet to true or false
                // and post apiError; the when below still runs for them afterwards.
                if (usesNewRequirements()) {
                    // requirement errors, by their declaration order in GuardianErrorType
                    when (errorType.ordinal) {
                        28 -> {
                            isRequirementMet.set(true)
                            apiError.postValue(errorType)
                        }
                        29 -> {
                            isRequirementMet.set(false)
                            apiError.postValue(errorType)
                        }
                        else -> {}
                    }
                }
                // Runs for every error, whatever the block above did.
                when (errorType) {
                    GuardianErrorType.PASSWORD_RESET_CHANGE_FAILED_ERROR,
                    GuardianErrorType.PASSWORD_RESET_CHANGE_INVALID_ERROR -> {
                        this.errorType.postValue(errorType)
                    }

                    else -> {
                        apiError.postValue(errorType)
                    }
                }
            }
        }
    }

    fun usesNewRequirements(): Boolean {
        // A missing or non-Boolean flag value counts as false.
        return featureFlagProvider.getFeatureValue(FeatureFlag.NEW_PASSWORD_REQUIREMENTS) as? Boolean ?: false
    }

    fun onPasswordChanged(newText: String) {
        // Unchanged text returns early, so it triggers no notifications and no state update.
        if (password == newText) return
        password = newText

        notifyPropertyChanged(25)
        // Whitespace-only input counts as empty; for example, "   " gives false.
        val passwordNotNullOrEmpty = password.trim().isNotEmpty()
        isInputNotEmpty.set(passwordNotNullOrEmpty)

        // handling old and new requirements before movement to next screen
        if (usesNewRequirements()) {
            // Under the new rules, any non-blank input gives VALID.
            updateState(if (passwordNotNullOrEmpty) PasswordValidationState.VALID else PasswordValidationState.INVALID)
        } else {
            // Under the old rules, the trimmed text needs at least 8 characters and at least one
            // digit. "password1" has 9 characters and a digit, so it gives VALID; " pass123 "
            // trims to 7 characters and gives INVALID.
            updateState(
                if (password.trim().length >= 8 && password.trim().matches(".*\\d.*".toRegex())) {
                    PasswordValidationState.VALID
                } else {
                    PasswordValidationState.INVALID
                }
            )
        }

        notifyPropertyChanged(22)
        notifyPropertyChanged(23)
    }

    /**
     * Asking for the state already held does nothing. Branches follow PasswordValidationState
     * declaration order.
     */
    fun updateState(nextState: PasswordValidationState) {
        if (nextState == validationState.value) return
        validationState.postValue(nextState)
        // branches follow the declaration order of the states
        when (nextState.ordinal) {
            // The only branch that shows the progress indicator.
            0 -> {
                shouldShowProgressIndicator.postValue(true)
                isSubmitEnabled.set(false)
            }

            1 -> {
                shouldShowProgressIndicator.postValue(false)
                isSubmitEnabled.set(false)
            }

            // The only branch that enables submit.
            2 -> {
                shouldShowProgressIndicator.postValue(false)
                isSubmitEnabled.set(true)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }


}
