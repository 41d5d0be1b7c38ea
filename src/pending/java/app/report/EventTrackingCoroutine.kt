/*
 * Resolves the pageview for an event from the update's current state, the manager's state store,
 * the report source and the owner's id, which is null when no owner is given.
 */
package app.report

import app.model.ReportOwner
import app.model.ReportSource
import app.pageview.PageviewResolver
import java.util.Date
import state.update.UpdateResults

suspend fun eventTrackingCoroutine(
    event: UpdateResults,
    heap: EnvironmentStateManager,
    source: ReportSource,
    owner: ReportOwner?,
    timestamp: Date
): Any? {
    val state = event.current
    val stateStore = heap.getStateStore()
    val ownerId = owner?.id
    return PageviewResolver.resolvePageview(
        state,
        stateStore,
        source,
        ownerId,
        timestamp
    )
}
