/*
 * Makes the same vehicle-type call as SelectIdLambda but forwards the given fetchType instead of
 * null as the second argument.
 */
package app.remote

internal class SelectIdWithNameLambda(private val repository: GuardianRemoteRepository, private val code: Int, private val fetchType: String) {

    suspend operator fun invoke() = repository.accountApi.getRoadsideVehicleTypes(code, fetchType)
}
