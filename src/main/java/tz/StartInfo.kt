package tz

/** How a session started; [b] is the info kept in its state. */
class StartInfo(@JvmField val b: Any?) : java.io.Serializable
