package evremex

import com.gm.guardian.ui.evreMex.EvreMexViewModel
import w60.b0_2

class EvreMexCollector(
    private val viewModel: EvreMexViewModel
) : suspend (b0_2) -> Unit {

    /**
     * The scope argument is ignored; each invocation calls joinFamily once.
     */
    override suspend fun invoke(scope : b0_2) {
        viewModel.joinFamily()
    }
}
