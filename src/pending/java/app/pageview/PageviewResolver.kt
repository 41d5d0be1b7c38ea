/*
 * Finds the pageview info a report record should be attributed to, trying fallbacks in a fixed
 * order. The order is: the unattributed marker, then a source already in the active session, then
 * a reissue through the record's library source, then the named source, then the default source,
 * and finally the last known pageview. The two Source extensions keep a fetched result only when
 * its session is the active one, so stale sessions fall through as null.
 */
package app.pageview

import app.report.ReportRecord
import app.source.ReportSource
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import java.util.Date
import state.update.State

/**
 * Interface to pageview resolution.
 */
object PageviewResolver {
    /**
     * Active pageview of this source, if it belongs to the active session.
     */
    suspend fun Source.fetchActivePageview(currentState: State, date: Date): PageviewInfo? {
        // A non-null result that is not a ReportSource makes this cast throw.
        return (activePageview(currentState.environment.activeSession.id, date) as ReportSource?)?.takeIf {
            it.session == currentState.environment.activeSession
        }?.pageview
    }

    /**
     * Pageview reissued by this source, if it belongs to the active session.
     */
    suspend fun Source.reissuePageview(
        pageviewSource: ReportSource,
        currentState: State,
        date: Date
    ): PageviewInfo? {
        return (reissuePageview(
            pageviewSource,
            currentState.environment.activeSession.id,
            date
        ) as ReportSource?)?.takeIf {
            it.session == currentState.environment.activeSession
        }?.pageview
    }

    suspend fun resolvePageview(
        currentState: State,
        record: ReportRecord,
        source: ReportSource?,
        sourceName: String?,
        date: Date
    ): PageviewInfo? {
        // This returns the active unattributed pageview even when it is null, skipping every later
        // fallback.
        if (source == ReportSource.unattributed) {
            return currentState.environment.activeUnattributedPageview
        }

        if (source != null) {
            // A source already in the active session needs no fetch.
            if (source.session == currentState.environment.activeSession) {
                return source.pageview
            }

            // A null library skips the reissue, as does a key from p() that is missing in
            // record.sources.
            val sourceAvailable = source.library?.let {
                record.sources[it.p()]
            }

            if (sourceAvailable != null) {
                val fetchedPageview = sourceAvailable.reissuePageview(source, currentState, date)

                // A null reissue continues to the name lookup, which also runs when source is
                // null.
                if (fetchedPageview != null) {
                    return fetchedPageview
                }
            }
        }

        sourceName?.let { name ->
            record.sources[name]?.let { nameSource ->
                nameSource.fetchActivePageview(currentState, date)?.let {
                    return it
                }
            }
        }

        // With no default source, or a null result from it, this falls back to lastPageviewInfo.
        return record.defaultSource?.let {
            it.fetchActivePageview(currentState, date)
        } ?: currentState.lastPageviewInfo
    }
}
