/*
 * Invoking it wraps the stored address in an AddressRequest and sends it through the account API's
 * enrollOnStar call.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.AddressRequest

internal class AddressLookupLambda(
    private val remoteRepository: GuardianRemoteRepository,
    private val address: Address,
) {

    suspend operator fun invoke() = remoteRepository.accountApi.enrollOnStar(
        AddressRequest(
            address = address,
        ),
    )
}
