// Stand-in for the Firebase sessions component's session factory (Firebase is not served here):
// the values of its seven parts.
package session

import javax.inject.Provider

class SessionFactory(vararg parts: Any?) : Provider<Any?> {
    private val parts = parts.toList()

    override fun get(): Any? = parts.map { if (it is Provider<*>) it.get() else it }
}
