package app.dispatch

import bv.SpanSelector
import iw.ReportFinalizeState
import java.util.concurrent.Future

/** Adds its part to a report: [b] starts the work for the report's state and gives its future. */
interface ReportModifier {
    fun b(state: ReportFinalizeState, spanSelector: SpanSelector): Future<*>
}
