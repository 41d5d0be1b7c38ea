/*
 * Runs one MessagePollLoop for owner within the pointer input scope, covering a single press from
 * first down to release.
 */
package app.bindings

import androidx.compose.ui.input.pointer.PointerInputScope

class ConsumeFlowLambda(
    private val owner: MessageOwner
) {
    suspend fun consume(source: PointerInputScope) {
        source.awaitPointerEventScope {
            with(MessagePollLoop(owner)) {
                pollMessages()
            }
        }
    }
}
