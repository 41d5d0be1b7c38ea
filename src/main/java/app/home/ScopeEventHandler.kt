package app.home

import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the emergency chat's scrolling in the composition's [scope]: kind 0 answers a scroll request
 * (scrolling to the latest message when the list is at its end), kind 1 a focus change of the input
 * field (scrolling straight to the latest message once it has the focus).
 */
data class ScopeEventHandler(private val kind: Int, private val scope: CoroutineScope) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> scope.launch { EmerChatCompose.scrollToLatestMessage(false) }
            else -> if ((event as FocusState).isFocused) {
                scope.launch { EmerChatCompose.scrollToLatestMessage(true) }
            }
        }
    }
}
