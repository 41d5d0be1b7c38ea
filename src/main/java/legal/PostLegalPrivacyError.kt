/*
 * Failure result of posting privacy acceptance, holding the API error.
 */
package legal

import app.password.LegalResult
import com.gm.guardian.data.remote.guardian.model.GuardianApiError

data class PostLegalPrivacyError(
    val apiError: GuardianApiError
) : LegalResult()
