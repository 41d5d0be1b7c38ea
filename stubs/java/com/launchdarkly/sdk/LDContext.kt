package com.launchdarkly.sdk

/** Stand-in for the feature-flag client's evaluation context (the client isn't served). */
class LDContext private constructor(val kind: ContextKind, val key: String, val attributes: Map<String, Any?>, val anonymous: Boolean) {
    class Builder internal constructor(private val kind: ContextKind, private val key: String) {
        private val attributes = LinkedHashMap<String, Any?>()
        private var anonymous = false
        fun set(name: String, value: String?) = apply { attributes[name] = value }
        fun set(name: String, value: Int) = apply { attributes[name] = value }
        fun set(name: String, value: Boolean) = apply { attributes[name] = value }
        fun set(name: String, value: LDValue) = apply { attributes[name] = value.value }
        fun anonymous(anonymous: Boolean) = apply { this.anonymous = anonymous }
        fun build() = LDContext(kind, key, attributes, anonymous)
    }

    companion object {
        @JvmStatic fun builder(kind: ContextKind, key: String) = Builder(kind, key)
    }
}
