/*
 * Registers a user by passing the stored registration to the channel API rather than the account
 * API.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.UserRegistration

class RegisterUserAction(
    val service: GuardianRemoteRepository,
    val registration: UserRegistration
) {

    suspend operator fun invoke() = service.channelApi.register(registration)
}
