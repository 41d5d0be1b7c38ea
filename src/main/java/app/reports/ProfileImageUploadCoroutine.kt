package app.reports

import com.gm.guardian.data.remote.model.ProfileImage
import com.gm.guardian.ui.profile.ProfileViewModel

/**
 * Coroutine body that passes [attachment] to [ProfileViewModel.uploadProfileImage].
 */
suspend fun runProfileImageUpload(
    hmm: ProfileViewModel,
    attachment: ProfileImage,
) {
    // Exceptions from uploadProfileImage propagate to the calling coroutine.
    hmm.uploadProfileImage(attachment)
}
