package g

/** A read of the SDK's log store: at most [limit] of the newest messages. */
class LogStoreRequest(@JvmField val limit: Int)
