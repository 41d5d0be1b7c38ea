package app.auth3

/**
 * Returns Retrofit's raw Response from getAccount; status checks are left to the caller.
 */
class GetAccountLambda (private val repository:MsalAuthRepository) {
    suspend operator fun invoke() = repository.mocksApiService.getAccount()
}
