/*
 * Submits the trip service's logs through its customer repository, passing false as the only
 * argument.
 */
package app.background

import com.gm.guardian.service.GuardianTripService
import app.remote.CustomerRepository

/**
 * Coroutine job for GuardianTripService data submission.
 */
class TripServiceJob(
    private val service: GuardianTripService
) {

    suspend fun execute() {
        val repo = service.getCustomerRepository()
        val DEFAULT_RETRY_INDEX = CustomerRepository.DEFAULT_RETRY_INDEX
        repo.submitLogs(false)
    }
}
