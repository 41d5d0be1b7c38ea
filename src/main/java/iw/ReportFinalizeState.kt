package iw

/** The state a report is finalized from: the report and the session it belongs to. */
class ReportFinalizeState(@JvmField val report: Any?, @JvmField val sessionId: String?)
