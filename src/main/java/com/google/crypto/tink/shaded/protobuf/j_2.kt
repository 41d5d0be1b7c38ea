package com.google.crypto.tink.shaded.protobuf

import androidx.datastore.preferences.protobuf.h_2
import fragment.spans.FragmentSpans

/**
 * The project's helpers its callers reach under this name (not a tink class): made for a [kind] of
 * pipeline slot; its companion stores fragment spans in the APM's spans store and trims each
 * session's share of it.
 */
class j_2(@JvmField val kind: Int) {
    companion object {
        /** Stores the spans; gives their row id. */
        @JvmStatic
        fun c(spans: FragmentSpans): Number? = h_2.s().insert(spans)

        /** Keeps at most [limit] of the session's rows; gives how many were dropped. */
        @JvmStatic
        fun a(limit: Int, sessionId: String?): Number? = h_2.s().trimSession(sessionId, limit)

        /** The fragment's info with its class name put through [names] (a name the map holds is replaced by its value). */
        @JvmStatic
        fun j(
            fragmentInfo: com.heapanalytics.android.internal.EventProtos.FragmentInfo,
            names: Map<*, *>
        ): com.heapanalytics.android.internal.EventProtos.FragmentInfo {
            val mapped = names[fragmentInfo.className] as String? ?: return fragmentInfo
            return fragmentInfo.toBuilder().setClassName(mapped).build()
        }
    }
}
