package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Once connected, the chat panels are revealed after the connected animation has played. */
class ConnectedTransition(
    private val panelsRevealed: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500)
        panelsRevealed.value = true
    }
}

/** Once disconnected, the status message shows again. */
class DisconnectedTransition(
    private val showStatusMessage: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showStatusMessage.value = true
    }
}

/** Puts the focus on the chat's input field when it is first composed. */
class RequestFocusEffect(
    private val focusRequester: FocusRequester,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
