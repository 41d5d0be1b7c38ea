/*
 * Invoking the instance fetches linkable accounts through the repository's accountApi, passing no
 * arguments.
 */
package app.remote

internal class LoadAllLambda(private val repository: GuardianRemoteRepository) {

    suspend operator fun invoke() = repository.accountApi.getLinkableAccounts()
}
