/*
 * Success result of posting privacy acceptance, with nullable data.
 */
package legal

import app.password.LegalResult

data class PostLegalPrivacySuccess(
    val data: LegalAcceptanceData?
) : LegalResult()
