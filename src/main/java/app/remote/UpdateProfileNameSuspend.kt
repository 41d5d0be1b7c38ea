/*
 * Packs first and last name, in that order, into ProfileUserFirstLast and returns the result of
 * accountApi.updateProfileName.
 */
package app.remote

import com.gm.guardian.data.remote.model.ProfileUserFirstLast

suspend fun GuardianRemoteRepository.UpdateProfileNameSuspend(
    firstName: String,
    lastName: String
)  = accountApi.updateProfileName(ProfileUserFirstLast(firstName,lastName))
