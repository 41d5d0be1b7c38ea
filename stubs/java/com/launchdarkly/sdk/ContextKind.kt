package com.launchdarkly.sdk

/** Stand-in for the feature-flag client's context kind (the client isn't served). */
class ContextKind private constructor(val name: String) {
    companion object {
        @JvmStatic fun of(name: String) = ContextKind(name)
    }
}
