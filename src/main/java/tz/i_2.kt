package tz

/**
 * A snapshot of the app's session kept across launches: when it was taken ([a]), the last app
 * states ([b], oldest first), the session it belongs to ([c]), whether an ANR ([d]) or a crash ([e])
 * happened in it.
 */
class i_2(
    @JvmField val a: Long,
    @JvmField val b: List<Any?>?,
    @JvmField val c: m_2?,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
) : java.io.Serializable
