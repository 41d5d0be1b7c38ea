package g

/** A read of the SDK's log store: at most [limit] of the newest messages. */
class t0_2(@JvmField val limit: Int)
