package app.remote

import com.gm.guardian.data.remote.model.PhoneNumber

class ForwardNumberLambda(
    private val service: GuardianRemoteRepository,
    private val phoneNumber: PhoneNumber
) {
    /**
     * Defers updateProfilePhone(phoneNumber) until invoked and returns its result.
     */
    suspend operator fun invoke() = service.accountApi.updateProfilePhone(phoneNumber)
}
