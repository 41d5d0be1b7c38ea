package app.reports

import com.gm.guardian.ui.profile.ProfileViewModel

/**
 * Coroutine body that clears the loading flag, runs [ProfileViewModel.refreshProfile]
 * and then [ProfileViewModel.loadProfile].
 */
suspend fun runProfileRefresh(hmm: ProfileViewModel) {
    // The flag is cleared first, and loadProfile starts only after refreshProfile returns.
    hmm.loading = false
    hmm.refreshProfile()
    hmm.loadProfile()
}
