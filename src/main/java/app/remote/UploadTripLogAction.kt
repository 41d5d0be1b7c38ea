/*
 * Uploads the stored trip log through the account API's trip log creation call.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.TripLog

class UploadTripLogAction(
    val service: GuardianRemoteRepository,
    val tripLog: TripLog
) {

    suspend operator fun invoke() = service.accountApi.createTripLog(tripLog)
}
