package tz

import java.io.Serializable

/**
 * What a session wrote about itself before it ended: [a] when (ms), [b] the per-check flags, [c]
 * the start info, [d] whether it ended in the foreground, [e] whether it was already handled.
 */
class i_2(
    @JvmField val a: Long,
    @JvmField val b: BooleanArray,
    @JvmField val c: Any?,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
) : Serializable
