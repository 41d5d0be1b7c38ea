// Stand-in for Heap's batch upload callback (the Heap SDK is not served here): the answer to one
// batch request (status, URL, body, or the I/O failure).
package com.heapanalytics.android.core

import com.heapanalytics.__shaded__.com.google.protobuf.b_2
import java.io.IOException
import java.net.URL

interface k_2 {
    fun n(statusCode: Int, url: URL, body: b_2?, e: IOException?)
}
