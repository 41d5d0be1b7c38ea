/*
 * Success result of posting terms acceptance, with nullable data.
 */
package legal

import app.password.LegalResult

data class PostLegalTermSuccess(
    val data: LegalAcceptanceData?
) : LegalResult()
