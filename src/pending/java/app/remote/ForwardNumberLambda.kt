package app.remote

import com.gm.guardian.data.remote.model.PhoneNumber

class ForwardNumberLambda(
    private val service: GuardianRemoteRepository,
    private val phoneNumber: PhoneNumber
) {
    /**
     * Defers updateProfilePhone(phoneNumber) until invoked and returns its result untyped.
     */
    suspend operator fun invoke(): Any? = service.accountApi.updateProfilePhone(phoneNumber)
}
