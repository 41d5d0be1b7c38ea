package app.util2

/**
 * Suspend block that calls [PrivacyViewModel.loadBootstrapData].
 */
private suspend fun PrivacyViewModel.refreshCoroutine() {
    // Exceptions from loading propagate to the calling coroutine.
    loadBootstrapData()
}
