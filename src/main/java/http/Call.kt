package http

/** A network call being tracked, by identity. */
class Call(@JvmField val url: String?)
