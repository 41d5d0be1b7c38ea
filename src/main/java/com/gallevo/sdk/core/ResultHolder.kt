package com.gallevo.sdk.core

/** Two results filled in as they arrive (the classifier's DVP output first, its PTC output second). */
class ResultHolder(@Suppress("UNUSED_PARAMETER") kind: Int) {
    var first: Any? = null
    var second: Any? = null
}
