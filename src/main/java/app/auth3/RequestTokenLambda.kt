/*
 * Wraps one token request: the body is fixed at construction, and each invoke posts that same body
 * through the repository's mocksApiService.
 */
package app.auth3

import com.gm.guardian.data.remote.msal.model.request.MsalAuthRequestBody
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import retrofit2.Response

class RequestTokenLambda(
    private val repository: MsalAuthRepository,
    private val requestBody: MsalAuthRequestBody
) : suspend () -> Response<MsalAuthResponse> {
    override suspend operator fun invoke() = repository.mocksApiService.requestToken(requestBody)
}
