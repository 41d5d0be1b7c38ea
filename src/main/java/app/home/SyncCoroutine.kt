/*
 * A suspend lambda that runs HomeViewModel.sync() when it is invoked with a coroutine scope.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class SyncCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sync()
    }
}
