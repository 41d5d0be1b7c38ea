package app.dispatch3

import kotlinx.coroutines.CancellableContinuation

/** Holds the coroutine waiting in a slot, so that a failure elsewhere can cancel it. */
class SuspendedSlot {
    @JvmField var continuation: CancellableContinuation<*>? = null
}
