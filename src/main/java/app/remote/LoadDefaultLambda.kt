/*
 * Invoking the instance fetches legal acceptances through the repository's accountApi, passing no
 * arguments.
 */
package app.remote

internal class LoadDefaultLambda(private val repository: GuardianRemoteRepository) {

    suspend operator fun invoke() = repository.accountApi.getLegalAcceptances()
}
