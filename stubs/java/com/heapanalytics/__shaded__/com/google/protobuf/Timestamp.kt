// Stand-in for the analytics SDK's shaded protobuf Timestamp (obfuscated accessors): [u] the
// seconds, [t] the nanos.
package com.heapanalytics.__shaded__.com.google.protobuf

class Timestamp(private val seconds: Long, private val nanos: Int) {
    fun u(): Long = seconds
    fun t(): Int = nanos
}
