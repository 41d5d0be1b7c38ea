package async

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A coroutine suspended until something happens; [resume] wakes it once. */
class Waiter(private val continuation: CancellableContinuation<Unit>) {
    fun resume(value: Unit) {
        if (continuation.isActive) continuation.resume(value)
    }
}
