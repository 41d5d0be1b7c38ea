/*
 * Holds back kind-0 events that arrive after another event, and lets emit() return them once the
 * state reaches PAGE_FINISHED. Example: kind 5 then kind 0 makes accept return false and moves to
 * PAGE_FINISHED, so emit returns the copy. Kind 4 then kind 0 stops at RENDER_GONE and emit
 * returns null until another kind 0 arrives.
 */
package io

import app.timing.NestedTimedEvent
import app.timing.TimedEvent

/**
 * Filter used for filtering duplicate/redundant events.
 */
class EventFilter: EventHandler {

    /**
     * Copy of the last rejected kind-0 event; any accepted kind-0, 4 or 5 event clears it.
     */
    private var pending: NestedTimedEvent? = null
    private var state: Byte = STATE_NONE

    override fun accept(event: TimedEvent): Boolean {
        // Event kinds are matched by their numeric codes.
        return when (event.kind){
            4 -> {
                pending = null
                state = STATE_WILL_APPEAR
                true
            }
            5 -> {
                pending = null
                state = STATE_VIEW_LOADED
                true
            }

            0 -> when (state){
                STATE_WILL_APPEAR -> {
                    state = STATE_RENDER_GONE;
                    pending = NestedTimedEvent(event as NestedTimedEvent, true)
                    false
                }
                // A kind 0 seen before any other event is accepted.
                STATE_NONE -> {
                    state = STATE_VIEW_LOADED;
                    pending = null;
                    true
                }
                else -> {
                    state = STATE_PAGE_FINISHED
                    pending = NestedTimedEvent(event as NestedTimedEvent, true)
                    false
                }
            }

            else -> {
                // Other kinds reset to VIEW_LOADED, dropping the pending copy, except while in
                // WILL_APPEAR or RENDER_GONE.
                if (state != STATE_WILL_APPEAR && state != STATE_RENDER_GONE) {
                    pending = null;
                    state = STATE_VIEW_LOADED;
                }
                true
            }
        }
    }

    override fun emit(): TimedEvent? {
        return if (pending != null && state == STATE_PAGE_FINISHED){
            pending
        } else null
    }

    private companion object {
        const val STATE_NONE: Byte = 0x0
        const val STATE_VIEW_LOADED: Byte = 0x1
        const val STATE_WILL_APPEAR: Byte = 0x2
        const val STATE_RENDER_GONE: Byte = 0x3
        const val STATE_PAGE_FINISHED: Byte = 0x4
    }
}
