package fr

import java.util.concurrent.ConcurrentHashMap

/** The project's shared helpers its callers reach under this name: the crash reports kept, by id (p removes one). */
object b_2 {
    @JvmField
    val crashes = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun p(crashId: String) {
        crashes.remove(crashId)
    }
}
