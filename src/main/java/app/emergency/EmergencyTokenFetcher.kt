/*
 * Fetches an emergency token from the remote repository and, on a success response, stores it in
 * the account's local cache under RetainableKey.EMERGENCY_TOKEN. An error response leaves the
 * cache untouched. The fetch is suspending, so callers must run it from a coroutine.
 */
package app.emergency

import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.util.JwtSigner
import app.remote.GuardianRemoteRepository
import app.account.AccountState
import java.util.concurrent.TimeUnit

class EmergencyTokenFetcher(val jwtUtil: JwtSigner) {

    companion object {
        /**
         * Twelve hours expressed in seconds: 12 × 3600 = 43200.
         */
        val TOKEN_LIFETIME_SECONDS = TimeUnit.HOURS.toSeconds(12L)
    }

    /**
     * Fetches the emergency token and stores it in the account cache.
     */
    suspend fun fetchToken(
        customerRepository: GuardianRemoteRepository,
        accountState: AccountState
    ) {
        val response = customerRepository.fetchWithRetry(3)
        when (response) {
            is GuardianBodyResponse.Success -> {
                // A Success response whose data is null throws NullPointerException here, before
                // anything is cached.
                val emergencyToken = response.data!!

                accountState.localCache
                    .set(
                        RetainableKey.EMERGENCY_TOKEN,
                        emergencyToken
                    )
            }

            is GuardianBodyResponse.Error -> {
                response.apiError.toString()
            }
        }
    }
}
