/*
 * Passes the RoadsidePartner straight to accountApi.getRoadsideAccounts and returns whatever that
 * call returns.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsidePartner

suspend fun GuardianRemoteRepository.RoadsidePartnerSuspend(roadsidePartner: RoadsidePartner)=
    accountApi.getRoadsideAccounts(roadsidePartner)
