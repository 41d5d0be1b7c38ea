/*
 * Invoking it asks the account API to delete the profile image.
 */
package app.remote

class RefreshLambda(
    private val remoteRepository: GuardianRemoteRepository,
) {
    suspend operator fun invoke() = remoteRepository.accountApi.deleteProfileImage()
}
