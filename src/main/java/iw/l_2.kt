package iw

/** The state a report is finalized from: the report and the session it belongs to. */
class l_2(@JvmField val report: Any?, @JvmField val sessionId: String?)
