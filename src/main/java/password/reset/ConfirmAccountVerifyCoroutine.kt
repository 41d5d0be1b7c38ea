package password.reset

import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Checks the entered code. */
class ConfirmAccountVerifyCoroutine(
    private val model: ConfirmAccountViewModel,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.verifyCode()
    }
}
