/*
 * Refreshes home screen data by calling three view model loaders in order.
 */
package app.home

class HomeRefreshSequence(
    private val viewModel: HomeViewModel
) {

    suspend fun run() {
        viewModel.loadHomeData()
        viewModel.loadVisitData()
        viewModel.updateAlerts()
    }
}
