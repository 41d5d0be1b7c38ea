/*
 * Invoking the instance calls cancelRoadsideSession on the repository's accountApi with the stored
 * key.
 */
package app.remote

internal class LoadByIdLambda(private val repository: GuardianRemoteRepository, private val key: Long) {

    suspend operator fun invoke() = repository.accountApi.cancelRoadsideSession(key)
}
