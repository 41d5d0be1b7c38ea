package io

import app.timing.TimedEvent

/**
 * Tracks the transition state between event kinds.
 * Every event is accepted and nothing is emitted.
 */
class TransitionFilter: EventHandler {
    private var state: Byte = STATE_NONE
    override fun accept(event: TimedEvent): Boolean {
        // Event kinds are matched by their numeric codes.
        when (event.kind){
            0, 1, 2, 3 -> {
                state = STATE_NONE
            }
            6 -> {
                state = STATE_DID_LOAD
            }
            7 ->{
                // Kind 7 reaches STATE_PAGE_FINISHED only after a kind 6 with no kind 0–3 in
                // between. Other kinds clear that state unless the state is STATE_DID_LOAD.
                state = if (state != STATE_NONE)  STATE_PAGE_FINISHED
                else STATE_NONE
            }
            else -> if (state != STATE_DID_LOAD) state = STATE_NONE
        }
        return true
    }

    override fun emit(): TimedEvent? = null

    private companion object {
        const val STATE_NONE: Byte = 0x0
        const val STATE_DID_LOAD: Byte = 0x1
        const val STATE_PAGE_FINISHED: Byte = 0x2
    }

}
