// Stand-in for the settings factory of the Firebase sessions component (Firebase is not served
// here): the pair of its parts' values.
package holder

import javax.inject.Provider

class HolderFactory(private val a: Any?, private val b: Any?) : Provider<Any?> {
    override fun get(): Any? = listOf(a, b).map { if (it is Provider<*>) it.get() else it }
}
