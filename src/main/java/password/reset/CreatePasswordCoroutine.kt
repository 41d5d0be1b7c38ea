package password.reset

import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The create-password screen's continue action: sends the new password through the view model.
 * The binding builds it with a null continuation, as generated code does for a fresh block.
 */
class CreatePasswordCoroutine(@JvmField val viewModel: CreatePasswordViewModel) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: CreatePasswordViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.changePassword()
    }
}
