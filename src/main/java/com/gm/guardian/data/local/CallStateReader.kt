package com.gm.guardian.data.local

/**
 * Tells whether an adviser call is up. The graph hands the realtime messenger its
 * [CallStateHolder] under this name (one thing under two names in the code).
 */
interface CallStateReader {
    fun isCallInProgress(): Boolean
}
