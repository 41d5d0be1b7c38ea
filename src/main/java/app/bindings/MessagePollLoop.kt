/*
 * Brackets a single press with owner.start() and owner.stop(), tracking only the pointer that went
 * down first.
 */
package app.bindings

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class MessagePollLoop(
    private val owner: MessageOwner
) {
    suspend fun AwaitPointerEventScope.pollMessages() {
        val latest = awaitFirstDown()
        owner.start()

        var batch = awaitPointerEvent(PointerEventPass.Main)

        // Keeps waiting while the first pointer is still pressed
        outer@ while (true) {
            for (i in batch.changes.indices) {
                val message = batch.changes[i]
                // A match restarts the scan on the next event; a batch where that pointer is
                // absent or released ends the loop, whatever other pointers do.
                if (message.id == latest.id && message.pressed) {
                    batch = awaitPointerEvent(PointerEventPass.Main)
                    continue@outer
                }
            }
            break
        }

        owner.stop()
    }
}
