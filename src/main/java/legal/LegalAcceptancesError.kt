/*
 * Failure result of a legal-acceptances call, carrying the API error.
 */
package legal

import app.password.LegalResult
import com.gm.guardian.data.remote.guardian.model.GuardianApiError

data class LegalAcceptancesError(
    val apiError: GuardianApiError
) : LegalResult()
