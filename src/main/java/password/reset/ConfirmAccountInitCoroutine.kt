package password.reset

import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the first code again, by text or email as the screen's mode says. */
class ConfirmAccountInitCoroutine(
    private val model: ConfirmAccountViewModel,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.resetPassword(if (model.isTextMode.get()) "TEXT" else "EMAIL")
    }
}
