package com.heapanalytics.android.core

import com.heapanalytics.android.internal.EventProtos.Message

/** Where the analytics SDK's events go: e takes one event, g flushes. */
interface j_2 {
    fun g()
    fun e(message: Message)
}
