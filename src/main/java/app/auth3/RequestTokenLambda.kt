package app.auth3

import com.gm.guardian.data.remote.msal.model.request.MsalAuthRequestBody

/**
 * The body is fixed at construction, so every invocation sends the same request.
 */
class RequestTokenLambda(
    private val repository: MsalAuthRepository,
    private val requestBody: MsalAuthRequestBody
) {
    suspend operator fun invoke() = repository.mocksApiService.requestToken(requestBody)
}
