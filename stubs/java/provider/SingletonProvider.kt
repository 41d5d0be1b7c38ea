// Stand-in for dagger's DoubleCheck as the Firebase sessions component uses it (Firebase is not
// served here): a provider that makes its value once and then hands out the same one.
package provider

import javax.inject.Provider

class SingletonProvider private constructor(private val inner: Any?) : Provider<Any?> {
    private val value by lazy { if (inner is Provider<*>) inner.get() else inner }

    override fun get(): Any? = value

    companion object {
        @JvmStatic
        fun of(inner: Any?): Provider<Any?> = inner as? SingletonProvider ?: SingletonProvider(inner)
    }
}
