/*
 * Invoking it fetches saved locations from the account API for the timestamp given at
 * construction.
 */
package app.remote

internal class DelayedCallLambda(
    private val remoteRepository: GuardianRemoteRepository,
    private val timestamp: Long,
) {

    suspend operator fun invoke() = remoteRepository.accountApi.listSavedLocations(
        timestamp,
    )
}
