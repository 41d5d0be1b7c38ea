/*
 * Looks up channel info for the stored key through the account API.
 */
package app.remote

class LoadByKeyAction(
    val service: GuardianRemoteRepository,
    val key: String
) {

    suspend operator fun invoke() = service.accountApi.getChannelInfo(key)
}
