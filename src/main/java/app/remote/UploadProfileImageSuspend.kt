/*
 * Passes the ProfileImage to accountApi.uploadProfileImage and returns its result unchanged.
 */
package app.remote

import com.gm.guardian.data.remote.model.ProfileImage

suspend fun GuardianRemoteRepository.UploadProfileImageSuspend(
    profileImage: ProfileImage
)= accountApi.uploadProfileImage(profileImage)
