/*
 * Invoking the instance fetches the group invite code for the stored key through accountApi.
 */
package app.remote

internal class LoadPagedLambda(private val repository: GuardianRemoteRepository, private val key: Long) {

    suspend operator fun invoke() = repository.accountApi.getGroupInviteCode(key)
}
