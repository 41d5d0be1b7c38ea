/*
 * Keeps an id and passes it to the account API's deleteVehicle call when invoked.
 */
package app.remote

class ForwardCallIdLambda(
    private val service: GuardianRemoteRepository,
    private val id: Long
) {
    suspend operator fun invoke(): Any? = service.accountApi.deleteVehicle(id)
}
