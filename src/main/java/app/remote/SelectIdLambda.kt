/*
 * Invoking the instance fetches roadside vehicle types for the code, passing null as the second
 * argument.
 */
package app.remote

internal class SelectIdLambda(private val repository: GuardianRemoteRepository, private val code: Int) {

    suspend operator fun invoke() = repository.accountApi.getRoadsideVehicleTypes(code, null)
}
