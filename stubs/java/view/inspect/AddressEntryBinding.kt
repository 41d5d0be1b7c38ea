// Stand-in for a factory of the Firebase sessions component (Firebase is not served here): builds
// the list of its five parts' values, each taken from its provider.
package view.inspect

import javax.inject.Provider

class AddressEntryBinding(
    private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val e: Any?,
    val kind: Int
) : Provider<Any?> {
    override fun get(): Any? = listOf(a, b, c, d, e).map { if (it is Provider<*>) it.get() else it }
}
