/*
 * A suspend lambda that calls HomeViewModel.refresh() when it is invoked with a coroutine scope.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class ViewModelRefreshCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
