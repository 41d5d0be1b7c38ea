package app.phone

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.report3.InstabugSdk
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.model.PhoneNumber
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.SmsUtil
import com.onstar.guardian.R
import country.selection.CountryOption
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import javax.inject.Inject

class PhoneNumberInputViewModel @Inject constructor(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    private val smsUtil: SmsUtil,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {


    /**
     * Decides where a successful code check leads (the permission screen while true, a pop
     * otherwise) and, when no user is logged in, whether the back action shows the logout popup.
     */
    var permissionFlowPending = true
    @JvmField
    val phoneNumber: ObservableField<String> = ObservableField()
    /**
     * onNextClicked only starts verification when this holds exactly four characters; any other
     * length shows the verify-number error instead.
     */
    var verificationCode: String = ""
    val verifiedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isNextEnabled = ObservableBoolean(false)
    @JvmField
    val isCodeSent = ObservableBoolean(false)
    val isErrorVisible = ObservableBoolean(false)
    val isBackEnabled = ObservableBoolean(false)
    val isVerified = ObservableBoolean(false)
    val headerText: MutableLiveData<Int> = MutableLiveData()
    val codeErrorStatus: MutableLiveData<Int> = MutableLiveData()
    val phoneErrorMessage: MutableLiveData<Int> = MutableLiveData()
    @JvmField
    val countryCodeLabel: MutableLiveData<String> = MutableLiveData("")
    val sendCodeEvent = SingleLiveEvent<Boolean>()
    // The number screen's state: the label and the send button follow the typed number
    // (PhoneInputHandler); the code's error mark is raised when the code is refused.
    val isNumberLabelVisible = ObservableBoolean(false)
    val isSendEnabled = ObservableBoolean(false)
    val codeErrorVisible = app.review.BooleanLiveData()

    /** The region the typed number is formatted for: the profile's country. */
    fun currentRegion(): String = getCountryCode()

    val usertypeResponseEvent = SingleLiveEvent<Any?>()

    /**
     * Pairs with the observeForever call in init and is removed again in onCleared, so the holder
     * stops reaching this view model once it is cleared.
     */
    private val statusObserver = Observer<Any?> {
        usertypeResponseEvent.postValue(it)
    }

    /**
     * Each new view model builds its own holder and, under the shared lock, publishes it as
     * NumberStateHolder.instance, so the most recently created holder is the published one.
     */
    private val sessionState: NumberStateHolder = synchronized(NumberStateHolder.lock) {
        NumberStateHolder().also {
            NumberStateHolder.instance = it
        }
    }

    init {
        // observeForever has no lifecycle owner, so every status the holder emits is forwarded to
        // usertypeResponseEvent until the view model is cleared.
        sessionState.statusData.observeForever(statusObserver)

        // A missing profile or any country other than the three listed maps to the United States
        // calling code.
        val selectedCountryCode = customerRepository.cache.userProfile?.countryCode

        val countryAbbr = when (selectedCountryCode) {
            CountryOption.UNITED_STATES.abbreviation -> CountryOption.UNITED_STATES.countryCallingCode
            CountryOption.CANADA.abbreviation -> CountryOption.CANADA.countryCallingCode
            CountryOption.MEXICO.abbreviation -> CountryOption.MEXICO.countryCallingCode
            else -> CountryOption.UNITED_STATES.countryCallingCode
        }

        // postValue applies the label later on the main thread, so a read of value before then
        // still sees the initial empty string.
        countryCodeLabel.postValue(" +$countryAbbr ")

        registerAdobeInputTextField(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_ENTER_MOBILE_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_VERIFICATION_ACTION_ADOBE)
    }

    /**
     * Both branches hide the progress indicator that onNextClicked turned on; an error raises the
     * code's error mark and passes the API error type to the base class.
     */
    suspend fun verifyCode() {
        when (val response = customerRepository.verifyPhoneCode(VerificationCode(verificationCode))) {
            is GuardianStatusResponse.Success -> {
                shouldShowProgressIndicator.value = false
                if (permissionFlowPending) navigate(R.id.action_number_input_to_permission) else navigate(
                    R.id.action_pop
                )
            }
            is GuardianStatusResponse.Error -> {
                shouldShowProgressIndicator.value = false
                codeErrorVisible.value = true
                apiError.value = response.apiError.type()
            }
        }
    }

    override fun adobeEventActionBackButton(): GuardianAdobeEvents = GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_BACK_ACTION_ADOBE

    /**
     * A logged-in user with no VIN on the subscription, or a logged-out user still in the
     * permission flow, gets the logout popup; everyone else gets the default pop.
     */
    override fun backActionType(): NavigationPath {
        return if (userDataManager.isLoggedIn()) {
            if (userDataManager.subscriptionStatus?.vin.isNullOrEmpty()) {
                NavigationPath(PopupType.POP_LOGOUT)
            } else {
                NavigationPath(PopupType.POP_DEFAULT)
            }
        } else {
            if (permissionFlowPending) {
                NavigationPath(PopupType.POP_LOGOUT)
            } else {
                NavigationPath(PopupType.POP_DEFAULT)
            }
        }
    }

    /**
     * Falls back to the United States abbreviation when the cached profile or its country is null.
     */
    private fun getCountryCode(): String {
        return customerRepository.cache.userProfile?.countryCode ?: run {
            CountryOption.UNITED_STATES.abbreviation
        }
    }

    /**
     * Requires phoneNumber to be non-null, since get()!! throws otherwise; the first matching
     * check in each country branch wins, so their order sets which message is shown.
     */
    fun validatePhoneNumber() {
        val phoneNumberFromTextField = phoneNumber.get()!!
        val cleanedPhoneNumber = stripNonDigits(phoneNumberFromTextField)
        // Rejects the letter N and the listed punctuation, while parentheses, spaces and hyphens
        // pass, which is what the United States and Canada format uses.
        val pattern = Pattern.compile("[N$&+,:;=\\\\?@#|/'<>.^*%!]")
        val countryCode = getCountryCode()

        when ((when {
            countryCode == CountryOption.UNITED_STATES.abbreviation || countryCode == CountryOption.CANADA.abbreviation -> when {
                // The typed text must be at least 14 characters, such as "(555) 123-4567", where
                // index 9 holds the hyphen that the check further down requires; that example
                // strips to 5551234567, ten digits starting with 5, so it is valid.
                phoneNumberFromTextField.isEmpty() || phoneNumberFromTextField.length < 14 -> PhoneNumberValidation.NUMBER_NOT_TEN
                cleanedPhoneNumber.isEmpty() -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
                cleanedPhoneNumber.first() == '0' -> PhoneNumberValidation.NUMBER_STARTS_ZERO
                pattern.matcher(phoneNumberFromTextField).find() -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
                phoneNumberFromTextField.length > 9 && phoneNumberFromTextField[9] != '-' -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
                // Eleven digits are accepted only when the first is 1.
                cleanedPhoneNumber.first() == '1' && cleanedPhoneNumber.length == 11 -> PhoneNumberValidation.NUMBER_VALID
                cleanedPhoneNumber.first() != '0' && cleanedPhoneNumber.length == 10 -> PhoneNumberValidation.NUMBER_VALID
                else -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
            }
            // Mexico ignores the typed formatting and only checks the digits: exactly ten, not
            // starting with 0 or 1, so 5512345678 passes and 1512345678 does not.
            countryCode == CountryOption.MEXICO.abbreviation -> when {
                cleanedPhoneNumber.isEmpty() -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
                cleanedPhoneNumber.first() == '0' -> PhoneNumberValidation.NUMBER_STARTS_ZERO
                cleanedPhoneNumber.first() != '0' && cleanedPhoneNumber.first() != '1' && cleanedPhoneNumber.length == 10 -> PhoneNumberValidation.NUMBER_VALID
                else -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
            }
            else -> PhoneNumberValidation.NUMBER_INVALID_FORMAT
        })) {
            // Only a valid number reaches the server; the submission runs in the view model's
            // scope, so this method returns before the request finishes.
            PhoneNumberValidation.NUMBER_VALID -> scope.launch { submitPhoneNumber() }
            PhoneNumberValidation.NUMBER_STARTS_ZERO -> phoneErrorMessage.value = R.string.phoneinput_error_number_cannot_starts_zero
            PhoneNumberValidation.NUMBER_INVALID_FORMAT -> phoneErrorMessage.value = R.string.phoneinput_error_incorrect_number
            // A number that is too short shows the same message as a badly formatted one.
            PhoneNumberValidation.NUMBER_NOT_TEN -> phoneErrorMessage.value = R.string.phoneinput_error_incorrect_number
        }
    }


    fun onNextClicked() {
        // The progress indicator is switched on inside the coroutine, and verifyCode switches it
        // off on both outcomes.
        if (verificationCode.length == 4) {
            scope.launch {
                shouldShowProgressIndicator.value = true
                verifyCode()
            }
        } else phoneErrorMessage.value = R.string.verifynumber_error
        // The Next tap is logged whether or not the code was long enough.
        logAdobeAction(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_NEXT_ACTION_ADOBE)
    }
    
    /**
     * Remove anything other than the digits 0 to 9 from a string
     */
    private fun stripNonDigits(input: String): String {
        // Collects each digit match in order, so "(555) 123-4567" becomes "5551234567"; a string
        // with no digits yields an empty result.
        val matcher = Pattern.compile("\\d").matcher(input)
        var digits = ""
        while (matcher.find()) {
            digits += matcher.group()
        }
        return digits
    }

    suspend fun submitPhoneNumber() {
        val defaultString = ""
        val strippedNumber = stripNonDigits(phoneNumber.get()!!)
        // With the label " +1 " and the digits 5551234567, the submitted number is "+15551234567";
        // a null label adds no prefix.
        val userCountryCode = countryCodeLabel.value?.trim()?:defaultString
        val submittedPhoneNumber = PhoneNumber("$userCountryCode$strippedNumber")
        shouldShowProgressIndicator.value = true
        val response = customerRepository.updatePhoneNumber(submittedPhoneNumber)
        // Turned off before the response is inspected, so the indicator clears on success and on
        // error.
        shouldShowProgressIndicator.value = false

        when (response) {
            is GuardianBodyResponse.Success -> response.data.run {
                // Only non-null email and phone values from the response are set as attributes.
                email?.let { InstabugSdk.setUserAttribute("Email", it) }
                phone?.let { InstabugSdk.setUserAttribute("PhoneNumber", it) }
                // The success path sets the verified flag and fires verifiedEvent once for its
                // observer.
                isVerified.set(true)
                verifiedEvent.value=true
            }

            is GuardianBodyResponse.Error -> {
                // An unsubscribed-SMS error goes to codeErrorStatus for the screen to handle,
                // while every other error goes to the base class's apiError.
                if (response.apiError.code == GuardianErrorType.SMS_UNSUBSCRIBED.status) {
                    codeErrorStatus.value = GuardianErrorType.SMS_UNSUBSCRIBED.status
                } else {
                    apiError.value = response.apiError.type()
                }
            }
        }
    }
    override fun onCleared() {
        // Removing the observer before the base cleanup ends the forwarding started in init.
        sessionState.statusData.removeObserver(statusObserver)
        super.onCleared()
    }

    /**
     * The screen shows the nav bar and help button but hides the nav title and the forgot-password
     * link.
     */
    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    override fun shouldShowForgotPassword(): Boolean = false

    override fun shouldShowHelpButton(): Boolean = true
}
