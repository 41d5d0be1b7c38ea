/*
 * DataPoint that carries only an end timestamp, which defaults to -1, and adds zero bytes to the
 * upload size.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.core.DataPoint

data class TripTimestampPoint(
    var timestampEnd: Long = -1L,
) : DataPoint() {

    override fun uploadSizeBytes(): Int {
        return 0
    }

    override fun toString() =
        "TripTimestampPoint(timestampEnd=$timestampEnd)"
}
