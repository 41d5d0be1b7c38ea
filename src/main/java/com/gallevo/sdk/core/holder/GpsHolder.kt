package com.gallevo.sdk.core.holder

/** Holds the value a task on another thread fills in for a waiting caller (CacheFillContinuation). */
class GpsHolder {
    @Volatile
    @JvmField
    var value: Any? = null
}
