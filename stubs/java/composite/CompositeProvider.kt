// Stand-in for a factory of the Firebase sessions component (Firebase is not served here): the
// list of its four parts' values.
package composite

import javax.inject.Provider

class CompositeProvider(private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, val kind: Int) :
    Provider<Any?> {
    override fun get(): Any? = listOf(a, b, c, d).map { if (it is Provider<*>) it.get() else it }
}
