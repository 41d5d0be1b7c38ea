package app.reports

import com.gm.guardian.ui.profile.ProfileViewModel

/**
 * Coroutine body that runs [ProfileViewModel.checkGuardianStatus].
 */
suspend fun runProfileLoad(hmm: ProfileViewModel) {
    // Exceptions from checkGuardianStatus propagate to the calling coroutine.
    hmm.checkGuardianStatus()
}
