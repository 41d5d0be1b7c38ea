/*
 * Implements a suspend function type, so the account fetch can be passed wherever such a call is
 * expected.
 */
package app.auth3

import com.gm.guardian.data.remote.msal.model.response.MsalGetAccountResponse
import retrofit2.Response

class GetAccountLambda (private val repository:MsalAuthRepository) : suspend () -> Response<MsalGetAccountResponse> {
    override suspend operator fun invoke() = repository.mocksApiService.getAccount()
}
