package app.util2

/**
 * Suspend block that submits the version code of the latest privacy notice from the bootstrap data.
 */
internal suspend fun PrivacyViewModel.checkPrivacyCoroutine() {
    // Throws if the bootstrap data has not been loaded yet.
    submitPrivacyAcceptance(userDataManager.bootstrapData!!.latestPrivacy.versionCode)
}
