/*
 * Invoking it fetches the group matching the stored code from the account API.
 */
package app.remote

class RemoteLookupLambda(
    private val remoteRepository: GuardianRemoteRepository,
    private val code: String,
) {
    suspend operator fun invoke() = remoteRepository.accountApi.getGroupByCode(
        groupCode = code,
    )
}
