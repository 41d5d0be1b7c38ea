/*
 * Defers one account API call until invoked and returns its result untyped.
 */
package app.remote

class ForwardAllLambda(
    private val service: GuardianRemoteRepository
) {
    suspend operator fun invoke(): Any? = service.accountApi.getSantaPhoneNumber()
}
