package app.termination

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the SDK's current termination state; requests send its value as it is when they are built. */
class TerminationStateHandler(initial: Any? = null) {
    val state = MutableStateFlow(initial)
}
