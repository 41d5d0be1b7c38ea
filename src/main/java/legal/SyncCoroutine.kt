/*
 * Suspending sync for TermsViewModel that only calls fetchBootstrapData.
 */
package legal

internal suspend fun TermsViewModel.sync() {
    fetchBootstrapData()
}
