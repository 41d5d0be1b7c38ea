/*
 * Backs the address entry form. Its text fields hold the entered street, city, state and zip,
 * observable flags report each field's error and whether the form can be saved, and submitAddress
 * sends the address to the remote repository. After each edit, updateFormState records which
 * required fields have ever held text and sets their error flags, then calls validateInput, which
 * checks the required fields and a zip format chosen by country. The country comes from the cached
 * profile and falls back to US, while the map center uses its own source.
 */
package com.gm.guardian.ui.address

import androidx.databinding.ObservableBoolean
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.canadaCenter
import com.gm.guardian.util.mexicoCenter
import com.gm.guardian.util.usCenter
import com.google.android.gms.maps.model.LatLng
import com.onstar.guardian.R
import app.popup.NavigationEvent
import app.popup.NavigationPath
import app.popup.PopupType
import dialog.DialogConfig
import dialog.DialogRequest
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider

class AddressEntryViewModel(
        dispatcherProvider: DispatcherProvider,
        customerRepository: GuardianRemoteRepository,
        logoutHelper: LogoutHelper,
        remoteLogoutRelay: RemoteLogoutRelay,
        featureFlagProvider: FeatureFlagProvider,
        private val deviceUtil: DeviceInfo,
        configuration: Configuration,
        msalRepository: MsalAuthRepository
) : ObservableViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository , msalRepository, featureFlagProvider) {

    val isLoading = ObservableBoolean(false)
    val isStreetAddress1Error = ObservableBoolean(false)
    val isStreetAddress2Error = ObservableBoolean(false)
    val isCityError = ObservableBoolean(false)
    val isStateError = ObservableBoolean(false)
    val isFormValid = ObservableBoolean(false)
   /**
    * Read once when the view model is built, so a later change to the profile country does not
    * update it; zipCodeNumeric below works the same way.
    */
   val isUsCountry = ObservableBoolean(getCountryCode() == "US")
    var streetAddress1 = ""
    var streetAddress2 = ""
    var city = ""
    var state = ""
    var zipCode = ""

    // The form's state as its binding (AddressEntryBindingImpl) shows it: which fields hold text,
    // which show their error (a required field that held text and is blank again), whether the
    // zip takes digits only, and whether the form can be saved.
    val hasStreetAddress1 = ObservableBoolean(false)
    val hasStreetAddress2 = ObservableBoolean(false)
    val hasCity = ObservableBoolean(false)
    val hasZipCode = ObservableBoolean(false)
    val streetAddress1Valid = ObservableBoolean(true)
    val streetAddress2Valid = ObservableBoolean(true)
    val cityValid = ObservableBoolean(true)
    val stateValid = ObservableBoolean(true)
    val zipCodeValid = ObservableBoolean(true)
    val zipCodeNumeric = ObservableBoolean(getCountryCode() != "CA")
    val formValid get() = isFormValid
    /**
     * Names of required fields that have held non-blank text at least once. Entries are only ever
     * added here, so a field stays marked after it is cleared.
     */
    private val filledFields = mutableSetOf<String>()

    /**
     * JvmName renames the getter so it does not clash with getCountryCode() on the JVM; mapCenter
     * below does the same for getMapCenter().
     */
    @get:JvmName("countryCodeValue")
    val countryCode: String get() = getCountryCode()

    /** The zip code with its spaces and hyphens left out. */
    fun normalizedZipCode(): String = zipCode.filter { it.isLetterOrDigit() }

    /** Updates each field's error and the form's validity after an edit. */
    fun updateFormState() {
        // Example: the user types "Main" into street1, which adds "street1". If the user then
        // clears it, hasStreetAddress1 is false while "street1" is still in the set, so
        // streetAddress1Valid becomes false.
        listOf("street1" to streetAddress1, "city" to city, "zip" to zipCode)
            .filter { it.second.isNotBlank() }.forEach { filledFields.add(it.first) }
        // A field shows no error until it has been filled once, so an untouched blank form shows
        // no errors.
        streetAddress1Valid.set(hasStreetAddress1.get() || "street1" !in filledFields)
        cityValid.set(hasCity.get() || "city" !in filledFields)
        zipCodeValid.set(hasZipCode.get() || "zip" !in filledFields)
        validateInput()
    }

    /**
     * Registers the four text inputs for analytics. Street address 2 is registered even though it
     * takes no part in validation.
     */
    init {
        registerAdobeInputTextField(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS1_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS2_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_CITY_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE)
    }

    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_BACK_ACTION_ADOBE

    public override fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.POP_ACTION, event = NavigationEvent(R.id.action_address_entry_to_trial, null))
    }

    /**
     * On success, the reduced address is cached before navigating to account loading. On error,
     * the API error type supplies both the message resource and the status.
     */
    suspend fun submitAddress(address: Address) {
        when(val response = customerRepository.updateAddress(address)) {
            is GuardianStatusResponse.Success -> {
                // Only the state/province and postal code are kept in the local cache
                userDataManager.localCache.set(RetainableKey.ADDRESS, Address(
                        stateOrProvince = address.stateOrProvince,
                        postalCode = address.postalCode))
                navigate(R.id.action_address_entry_to_account_loading)
            }
            is GuardianStatusResponse.Error -> {
                // Address and country-code errors are posted as a DialogRequest, and every other
                // error type as a DialogConfig.
                when(response.apiError.type()) {
                    GuardianErrorType.INVALID_ADDRESS, GuardianErrorType.INVALID_COUNTRY_CODE -> {
                        val status = response.apiError.type().status
                        dialogPresenter.postValue(DialogRequest(
                                message = ParcelableInt(response.apiError.type().message),
                                status = status))
                    }
                    else -> {
                        val status = response.apiError.type().status
                        dialogPresenter.postValue(DialogConfig(
                                message = ParcelableInt(response.apiError.type().message),
                                status = status))
                    }
                }

            }
        }
    }

    override fun shouldShowNavTitle() = false

    /**
     * Only leading and trailing whitespace is removed. The inner hyphen or space is kept, because
     * validateInput checks its position.
     */
    fun getTrimmedZipCode():String{
        return zipCode.trim()
    }
    @get:JvmName("mapCenterValue")
    val mapCenter: LatLng get() = getMapCenter()

    /**
     * Uses the profile country unless it is null or empty, then the device's ISO3 country. Both
     * two- and three-letter codes are matched, and any other value gives the US center.
     */
    fun getMapCenter(): LatLng {
        val iso3Country = userDataManager.profile?.countryCode
                ?.takeIf { it.isNotEmpty() }
                ?: deviceUtil.iso3Country
        return when (iso3Country) {
            "CA", "CAN" -> canadaCenter
            "MX", "MEX" -> mexicoCenter
            else -> usCenter
        }
    }

    fun getCountryCode():String{
      return customerRepository.cache.profile?.countryCode ?: "US"
    }
    fun validateInput(){
        // Blank or whitespace-only street 1, city, state or zip makes the form invalid before the
        // zip format is checked. Street address 2 is never required.
        val isValid = streetAddress1.trim().isNotEmpty() && city.trim().isNotEmpty() && state.trim().isNotEmpty() && getTrimmedZipCode().isNotEmpty()
        if(!isValid)
            isFormValid.set(false)
        else
        {
            val countryCode = getCountryCode()
            val zipcode = getTrimmedZipCode()

            // US: 5 digits or ZIP+4, MX: 5 digits, otherwise "XXX XXX"
            val isZipCodeValid = when(countryCode) {
                "US" -> (zipcode.length == 5) || (zipcode.length == 10 && zipcode.indexOf("-") == 5)
                "MX" -> (zipcode.length == 5)
                else -> (zipcode.length == 7 && zipcode.indexOf(" ") == 3)
            }

            isFormValid.set(isZipCodeValid)
        }
    }

    override fun shouldShowNavBar() = true

    override fun shouldShowHelpButton() = true

}
