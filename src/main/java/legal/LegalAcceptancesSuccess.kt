/*
 * Success result of a legal-acceptances call, whose data may be null.
 */
package legal

import app.password.LegalResult

data class LegalAcceptancesSuccess(
    val data: LegalAcceptanceData?
) : LegalResult()
