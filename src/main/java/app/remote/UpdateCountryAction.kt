/*
 * Wraps the stored code string in a CountryCode and sends it as the profile country update.
 */
package app.remote

import com.gm.guardian.ui.country.CountryCode

class UpdateCountryAction(
    val service: GuardianRemoteRepository,
    val countryCodeValue: String
) {

    suspend operator fun invoke() = service.accountApi.updateProfileCountry(CountryCode(countryCodeValue))
}
