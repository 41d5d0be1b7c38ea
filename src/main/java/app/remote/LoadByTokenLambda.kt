/*
 * Invoking the instance fetches the available roadside services for the stored key through
 * accountApi.
 */
package app.remote

internal class LoadByTokenLambda(private val repository: GuardianRemoteRepository, private val key: Long) {

    suspend operator fun invoke() = repository.accountApi.getRoadsideAvailableServices(key)
}
