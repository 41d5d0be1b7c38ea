/*
 * Asks the account repository to renew the token, suspending until done.
 */
package app.background

import com.gm.guardian.service.GuardianTripService

internal suspend fun renewTokenLambda(service: GuardianTripService) {
    service.accountRepository.renewToken()
}
