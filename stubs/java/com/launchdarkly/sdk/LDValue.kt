package com.launchdarkly.sdk

/** Stand-in for the feature-flag client's value type (the client isn't served). */
class LDValue private constructor(val value: Any?) {
    companion object {
        @JvmStatic fun of(value: Boolean) = LDValue(value)
        @JvmStatic fun of(value: String?) = LDValue(value)
        @JvmStatic fun of(value: Int) = LDValue(value)
        @JvmStatic fun of(value: Double) = LDValue(value)
    }
}
