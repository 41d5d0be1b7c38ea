/*
 * Given a DataStore, this suspending step either hands a DataStoreCollector wrapping it straight
 * to collector, when context is EmptyCoroutineContext, or runs a TripDetectionEvent through
 * CoroutineLauncher.runInContext in that context. invoke builds a fresh instance through create,
 * with the argument stored in value, and starts it. invokeSuspend is the state machine: state 0
 * marks the first entry, and 1 or 2 records which branch suspended. On a resume, result is passed
 * to u30.l_2.b and the method returns Unit.
 */
package app.sorting

import app.brilaro.CoroutineLauncher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

class CollectWithContext(
    val context: CoroutineContext,
    val collector: z60.e_2,
    completion: y30.a_2<Any?>?
) : a40.i_2(2, completion), Function2<DataStore?, y30.a_2<Any?>?, Any?> {
    /**
     * 0 before the first run, 1 after suspending in the direct branch, 2 after suspending in the
     * context branch. Any other value on entry throws.
     */
    var state: Int = 0
    var value: Any? = null

    /**
     * Copies context and collector into a new instance so each run keeps its own state. value
     * holds the DataStore argument.
     */
    override fun create(value: Any?, completion: y30.a_2<*>): y30.a_2<Unit> {
        val continuation = CollectWithContext(
            context, collector, completion as y30.a_2<Any?>?
        )
        continuation.value = value
        return continuation
    }

    override fun invoke(p1: DataStore?, p2: y30.a_2<Any?>?): Any? {
        val value = create(p1, p2 as y30.a_2<*>) as CollectWithContext
        return value.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = z30.a_2.COROUTINE_SUSPENDED
        if (state != 0) {
            if (state != 1 && state != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            u30.l_2.b(result)
        } else {
            u30.l_2.b(result)
            val driverUpdate = value as DataStore?
            if (context == EmptyCoroutineContext) {
                // state is set before the call, so a resume after suspension takes the resume
                // branch and does not start again.
                state = 1
                if (collector.b(DataStoreCollector(driverUpdate, 0), this) == suspended) {
                    return suspended
                }
            } else {
                // Set before the call, for the same reason as state 1.
                state = 2
                if (CoroutineLauncher.runInContext(this, context, TripDetectionEvent(collector, driverUpdate, null)) == suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
