/*
 * A suspending helper that resolves a pageview for a report. It passes the current update result,
 * the environment state store, the source, the owner's label (null when there is no owner) and the
 * date to PageviewResolver.resolvePageview, and returns its result unchanged.
 */
package app.report

import app.pageview.PageviewResolver
import submission.ReportOwner
import submission.ReportSource
import java.util.Date
import state.update.UpdateResults

suspend fun resolveReportPageview(
    updateResults: UpdateResults,
    environmentStateManager: EnvironmentStateManager,
    source: ReportSource,
    owner: ReportOwner?,
    date: Date,
): Any? = PageviewResolver.resolvePageview(
    updateResults.current,
    environmentStateManager.stateStore,
    source,
    owner?.label,
    date,
)
