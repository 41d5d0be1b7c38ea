// Stand-in for a factory of the Firebase sessions component (Firebase is not served here): the
// list of its three parts' values.
package holder

import javax.inject.Provider

class FieldFactory(private val a: Any?, private val b: Any?, private val c: Any?, val kind: Int) : Provider<Any?> {
    override fun get(): Any? = listOf(a, b, c).map { if (it is Provider<*>) it.get() else it }
}
