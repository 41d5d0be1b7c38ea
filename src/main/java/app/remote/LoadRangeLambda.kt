/*
 * Invoking the instance calls deleteSavedLocation with from and to in that order, returning its
 * result.
 */
package app.remote

internal class LoadRangeLambda(private val repository: GuardianRemoteRepository, private val from: Long, private val to: Long) {

    suspend operator fun invoke() = repository.accountApi.deleteSavedLocation(from, to)
}
