// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path):
// the number of arguments a callable takes.
package app.reflect

import app.callable.CallableDescriptor

object CallableUtils {
    @JvmStatic
    fun getArity(callable: CallableDescriptor?): Int = callable?.valueParameters?.size ?: 0
}
