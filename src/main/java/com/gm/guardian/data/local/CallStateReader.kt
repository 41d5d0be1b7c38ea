package com.gm.guardian.data.local

/**
 * Tells whether an adviser call is up. The graph hands the messenger its one call-state object,
 * [CallStateHolder], whose in-progress flag the call service keeps matched to the call it holds.
 */
interface CallStateReader {
    fun isCallInProgress(): Boolean
}
