/*
 * A suspending function object that, when invoked, calls joinFamily on the view model and ignores
 * the given scope.
 */
package evremex

import com.gm.guardian.ui.evreMex.EvreMexViewModel
import kotlinx.coroutines.CoroutineScope

class EvreMexCollector(
    private val viewModel: EvreMexViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope : CoroutineScope) {
        viewModel.joinFamily()
    }
}
