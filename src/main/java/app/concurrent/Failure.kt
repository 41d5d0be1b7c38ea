package app.concurrent

/** The failure a pending result completes with. */
class Failure(@JvmField val exception: Throwable?)
