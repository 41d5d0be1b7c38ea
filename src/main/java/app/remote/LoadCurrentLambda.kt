/*
 * Invoking the instance fetches subscription status through the repository's accountApi, passing
 * no arguments.
 */
package app.remote

internal class LoadCurrentLambda(private val repository: GuardianRemoteRepository) {

    suspend operator fun invoke() = repository.accountApi.getSubscriptionStatus()
}
