/*
 * Invoking this object calls the logout endpoint through the repository's service.
 */
package app.auth3

class LogoutLambda(private val repository: MsalAuthRepository) {
    suspend operator fun invoke() = repository.mocksApiService.logout()
}
