/*
 * Defers the account API's getGroups call until invoked and returns its result untyped.
 */
package app.remote

class ForwardNoArgLambda(
    private val service: GuardianRemoteRepository
) {
    suspend operator fun invoke(): Any? = service.accountApi.getGroups()
}
