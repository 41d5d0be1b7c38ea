/*
 * Invoking it sends the stored LocationSharingUpdate through the account API as the consent update
 * for the profile's location sharing.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate

internal class LocationSharingUpdateLambda(
    private val remoteRepository: GuardianRemoteRepository,
    private val locationSharingUpdate: LocationSharingUpdate,
) {

    suspend operator fun invoke() = remoteRepository.accountApi.updateProfileLocationSharing(
        consentUpdate = locationSharingUpdate,
    )
}
