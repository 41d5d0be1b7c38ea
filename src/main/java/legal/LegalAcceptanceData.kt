/*
 * Carries the loaded acceptance list plus whichever terms or privacy post response
 * LegalAcceptanceRepository reports; parts left unset stay null.
 */
package legal

import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptanceResponse

data class LegalAcceptanceData(
    val legalAcceptances: List<LegalAcceptance>? = null,
    val legalTermsResponse: LegalAcceptanceResponse? = null,
    val legalPrivacyResponse: LegalAcceptanceResponse? = null
)
