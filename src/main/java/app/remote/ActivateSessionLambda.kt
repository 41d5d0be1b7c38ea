/*
 * Invoking the instance lists roadside sessions, passing null for the first two arguments and
 * ACTIVE as the third.
 */
package app.remote

internal class ActivateSessionLambda(private val repository: GuardianRemoteRepository) {

    suspend operator fun invoke() = repository.accountApi.listRoadsideSessions(null, null, "ACTIVE")
}
