// Stand-in for the APM agent's event store (its generated database code is not served here): runs a
// query callable on a database (the cancellation signal and the waiting caller are kept for the
// caller's form; the query runs at once).
package roomsupport

import android.os.CancellationSignal
import eventstore.EventQueryCallable
import sqlite.BaseDatabase
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation

object QueryRunner {
    @JvmStatic
    fun execute(database: BaseDatabase, signal: CancellationSignal, callable: Callable<*>, continuation: Continuation<Any?>): Any? {
        signal.throwIfCanceled()
        if (callable is EventQueryCallable) callable.database = database
        return callable.call()
    }
}
