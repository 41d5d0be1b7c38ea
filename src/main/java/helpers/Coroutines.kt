package helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/** Runs a suspending block to its end on the calling thread. */
object Coroutines {
    @JvmStatic
    fun blockOn(context: CoroutineContext, block: suspend (CoroutineScope) -> Any?): Any? = runBlocking(context) { block(this) }
}
