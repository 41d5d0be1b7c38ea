package com.launchdarkly.sdk.android

/** Stand-in for the feature-flag client's configuration (the client isn't served). */
class LDConfig private constructor(val mobileKey: String?) {
    class Builder(autoEnvAttributes: AutoEnvAttributes) {
        enum class AutoEnvAttributes { Enabled, Disabled }

        private var mobileKey: String? = null
        fun mobileKey(key: String) = apply { mobileKey = key }
        fun build() = LDConfig(mobileKey)
    }
}
