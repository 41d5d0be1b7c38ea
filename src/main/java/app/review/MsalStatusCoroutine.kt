package app.review

import app.auth3.LogoutLambda

/**
 * Wraps one MSAL logout request so it can be awaited.
 */
class MsalStatusCoroutine(private val fragment: BaseViewModel) {

    suspend operator fun invoke() {
        fragment.msalRepository.apply {
            //the result of the call is not used
            safeApiCall { LogoutLambda(this)() }
        }

    }
}
