package password.reset

import com.gm.guardian.ui.passwordReset.EmailEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Asks for the reset code by text or email, as the email-entry screen's radio buttons say. */
class EmailEntryCoroutine(
    private val model: EmailEntryViewModel,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.sendResetRequest()
    }
}
