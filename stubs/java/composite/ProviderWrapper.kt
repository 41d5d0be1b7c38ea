// Stand-in for a factory of the Firebase sessions component (Firebase is not served here): the
// value of the provider (or value) it wraps.
package composite

import javax.inject.Provider

class ProviderWrapper(private val inner: Any?, val kind: Int) : Provider<Any?> {
    override fun get(): Any? = if (inner is Provider<*>) inner.get() else inner
}
