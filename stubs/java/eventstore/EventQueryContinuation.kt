// Stand-in for the APM agent's event store (its generated database code is not served here): the caller
// waiting for a query's rows.
package eventstore

import kotlin.coroutines.Continuation

typealias EventQueryContinuation = Continuation<Any?>
