package netinfo

/** The network a call went over: its radio type and carrier. */
class ConnectionInfo(@JvmField val radio: String?, @JvmField val carrier: String?)
