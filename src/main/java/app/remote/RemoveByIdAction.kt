/*
 * Requests a location by id from the account API; a null id is passed on as is.
 */
package app.remote

class RemoveByIdAction(
    val service: GuardianRemoteRepository,
    val id: Long?
) {

    suspend operator fun invoke() = service.accountApi.getSantaLocation(id)
}
