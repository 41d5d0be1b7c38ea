/*
 * Refreshes customer data through the repository, passing 3 and null.
 */
package app.background

import com.gm.guardian.service.GuardianTripService

internal suspend fun tripServiceInitLambda(service: GuardianTripService) {
    service.customerRepository.refresh(3, null)
}
