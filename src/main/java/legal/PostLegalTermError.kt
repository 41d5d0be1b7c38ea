/*
 * Failure result of posting terms acceptance, holding the API error.
 */
package legal

import app.password.LegalResult
import com.gm.guardian.data.remote.guardian.model.GuardianApiError

data class PostLegalTermError(
    val apiError: GuardianApiError
) : LegalResult()
