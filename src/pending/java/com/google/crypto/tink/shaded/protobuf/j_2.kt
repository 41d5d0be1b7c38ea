package com.google.crypto.tink.shaded.protobuf

import androidx.datastore.preferences.protobuf.h_2
import fragment.spans.FragmentSpans

/** The project's helpers its callers reach under this name (not a tink class): stores fragment spans in the APM's spans store and trims each session's share of it. */
object j_2 {
    /** Stores the spans; gives their row id. */
    @JvmStatic
    fun c(spans: FragmentSpans): Number? = h_2.s().insert(spans)

    /** Keeps at most [limit] of the session's rows; gives how many were dropped. */
    @JvmStatic
    fun a(limit: Int, sessionId: String?): Number? = h_2.s().trimSession(sessionId, limit)
}
