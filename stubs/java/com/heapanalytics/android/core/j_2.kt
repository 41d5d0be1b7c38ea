// Stand-in (stubs/) for the Heap SDK's event persist interface under its compiled name (Heap is not
// served here): only what app.settings4.SdkHelper and app.pairing.EvNetDispatcher implement.
package com.heapanalytics.android.core

import com.heapanalytics.android.internal.EventProtos.Message

/** Where the analytics SDK's events go: e takes one event, g flushes. */
interface j_2 {
    fun g()
    fun e(message: Message)
}
