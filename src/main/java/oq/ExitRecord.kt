package oq

/** One recorded exit of the app's process: [a] the reason, [b] when (ms), [c] its importance then. */
data class ExitRecord(@JvmField val a: Int, @JvmField val b: Long, @JvmField val c: Int)
