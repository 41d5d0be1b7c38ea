/*
 * Checks which Guardian legal documents the user still has to accept, posts any missing
 * acceptances and reports each outcome through LiveData. fetchLegalAcceptances loads the accepted
 * list, publishes it on bootstrapState and hands it to submitLegalAcceptances.
 * submitLegalAcceptances uses isVersionMissing to decide separately whether terms and privacy need
 * a post. The two post methods build a LegalAcceptance stamped with clock seconds and send it
 * through customerRepository. The three LiveData fields are assigned through value directly, so
 * callers must run these suspend functions on the main thread.
 */
package legal

import app.password.LegalResult
import androidx.lifecycle.MutableLiveData
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptanceResponse
import com.gm.guardian.util.Clock
import com.squareup.moshi.Moshi

class LegalAcceptanceRepository constructor(
    moshi: Moshi,
    val clock: Clock,
    val customerRepository: GuardianRemoteRepository
) : GuardianApiRepository(moshi) {

    companion object {
        /**
         * True when no entry for the GUARDIAN product with this versionType reaches
         * minVersionCode, so an empty list always counts as missing. Example: accepted TERMS
         * versions 2 and 3 with minVersionCode 4 gives true, and with minVersionCode 3 gives
         * false.
         */
        fun isVersionMissing(
            versionType: VersionType,
            minVersionCode: Long,
            legalAcceptances: List<LegalAcceptance>
        ): Boolean {
            return legalAcceptances
                .filter { it.product == ProductType.GUARDIAN }
                .filter { it.versionType == versionType }
                .filter { it.versionCode >= minVersionCode }
                .isEmpty()
        }
    }

    /**
     * Holds the load result: LegalAcceptancesSuccess with only legalAcceptances set, or
     * LegalAcceptancesError.
     */
    val bootstrapState = MutableLiveData<LegalResult>()
    /**
     * Set only when a terms post is attempted, and left untouched when terms are already current
     * or loading failed.
     */
    val termsState = MutableLiveData<LegalResult>()
    /**
     * Set only when a privacy post is attempted, in the same way as termsState.
     */
    val privacyState = MutableLiveData<LegalResult>()

    /**
     * The two version codes are the lowest versions that still count as accepted for terms and
     * privacy.
     */
    suspend fun fetchLegalAcceptances(countryType: String, currentTermsVersionCode: Long, currentPrivacyVersionCode: Long ) {
            // On error nothing is submitted, so termsState and privacyState keep their earlier
            // values.
            when (val legalAcceptances = customerRepository.refreshLegalAcceptances(false)) {
                is GuardianBodyResponse.Success -> {
                    val legalData = LegalAcceptanceData(
                        legalAcceptances = legalAcceptances.data
                    )
                    // Published before submitting, so observers see the loaded list even if the
                    // later posts fail.
                    bootstrapState.value = LegalAcceptancesSuccess(legalData)
                    submitLegalAcceptances(
                        countryType,
                        currentTermsVersionCode,
                        currentPrivacyVersionCode,
                        legalAcceptances.data
                    )
                }
                is GuardianBodyResponse.Error -> {
                    bootstrapState.value =
                        LegalAcceptancesError(legalAcceptances.apiError)
                }
            }
        }

    suspend fun submitLegalAcceptances(
        countryType: String,
        currentTermsVersionCode: Long,
        currentPrivacyVersionCode: Long,
        legalAcceptances: List<LegalAcceptance>
    )  {
            // Both flags come from the same list up front, so posting terms cannot change the
            // privacy decision.
            val shouldAcceptTerms = isVersionMissing(VersionType.TERMS,
                currentTermsVersionCode, legalAcceptances)
            val shouldAcceptPrivacy =
                isVersionMissing(VersionType.PRIVACY, currentPrivacyVersionCode, legalAcceptances)
            if (shouldAcceptTerms) {
                // Terms are posted first and privacy after, one at a time, and a failed terms post
                // does not stop the privacy post.
                when (val termsSuccess =
                    postTermsAcceptance(currentTermsVersionCode, countryType)) {
                    is GuardianBodyResponse.Success -> {
                        // The success payload carries the list it was judged against plus the new
                        // terms response, and legalPrivacyResponse stays null.
                        val postLegalResponse = LegalAcceptanceData(
                            legalAcceptances = legalAcceptances,
                            legalTermsResponse = termsSuccess.data
                        )
                        termsState.value = PostLegalTermSuccess(postLegalResponse)
                    }
                    is GuardianBodyResponse.Error -> {
                        termsState.value =
                            PostLegalTermError(termsSuccess.apiError)
                    }
                }
            }
            if (shouldAcceptPrivacy) {
                val responseResult =
                    postPrivacyAcceptance(currentPrivacyVersionCode, countryType)
                when (responseResult) {
                    is GuardianBodyResponse.Success -> {
                        val postLegalResponse = LegalAcceptanceData(
                            legalAcceptances = legalAcceptances,
                            legalPrivacyResponse = responseResult.data
                        )
                        privacyState.value = PostLegalPrivacySuccess(postLegalResponse)
                    }
                    is GuardianBodyResponse.Error -> {
                        privacyState.value =
                            PostLegalPrivacyError(responseResult.apiError)
                    }
                }
            }
        }

    suspend fun postPrivacyAcceptance(currentVersionCode: Long, countryType: String):
            GuardianBodyResponse<LegalAcceptanceResponse> {
        // Seconds from the injected clock become acceptedDate.
        val timestamp = clock.epochSeconds()
        // CountryType.valueOf runs before any request is sent, so countryType must be a name it
        // accepts.
        val legalAcceptance = LegalAcceptance(
            versionCode = currentVersionCode,
            product = ProductType.GUARDIAN,
            versionType = VersionType.PRIVACY,
            country = CountryType.valueOf(countryType),
            acceptedDate = timestamp
        )
        // Each branch is rewrapped in a new GuardianBodyResponse that carries the same data or
        // apiError.
        return when (val responseResult = customerRepository.submitLegalAcceptance(legalAcceptance)) {
            is GuardianBodyResponse.Success -> GuardianBodyResponse.Success(responseResult.data)
            is GuardianBodyResponse.Error -> GuardianBodyResponse.Error(responseResult.apiError)
        }
    }

    /**
     * Works the same as postPrivacyAcceptance, except that the acceptance is sent with
     * VersionType.TERMS.
     */
    suspend fun postTermsAcceptance(currentVersionCode: Long, countryType: String):
            GuardianBodyResponse<LegalAcceptanceResponse> {
        val timestamp = clock.epochSeconds()
        val legalAcceptance = LegalAcceptance(
            versionCode = currentVersionCode,
            product = ProductType.GUARDIAN,
            versionType = VersionType.TERMS,
            country = CountryType.valueOf(countryType),
            acceptedDate = timestamp
        )
        return when (val responseResult = customerRepository.submitLegalAcceptance(legalAcceptance)) {
            is GuardianBodyResponse.Success -> GuardianBodyResponse.Success(responseResult.data)
            is GuardianBodyResponse.Error -> GuardianBodyResponse.Error(responseResult.apiError)
        }
    }
}
