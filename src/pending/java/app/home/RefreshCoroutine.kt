/*
 * Calls x60.d_2.c() and then viewModel.b(), in that order, when invoked.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(private val viewModel: w0.w_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        x60.d_2.c()
        viewModel.b()
    }
}
