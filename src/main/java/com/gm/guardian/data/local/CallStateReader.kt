package com.gm.guardian.data.local

/**
 * Tells whether an adviser call is up. The graph hands the call service's shared
 * [CallStateHolder] here, which the service marks while it holds a call.
 */
interface CallStateReader {
    fun isCallInProgress(): Boolean
}
