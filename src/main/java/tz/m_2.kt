package tz

/** The session a snapshot belongs to: the previous snapshot's, or a new one ([a]). */
class m_2(@JvmField val id: String, @JvmField val startedAt: Long) : java.io.Serializable {
    companion object {
        @JvmStatic
        fun a(previous: i_2?): m_2 = previous?.c ?: m_2(java.util.UUID.randomUUID().toString(), System.currentTimeMillis())
    }
}
