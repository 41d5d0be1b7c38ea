// Stand-in for media3's stream key as the DASH filter uses it (period, adaptation group and
// representation indices; -1 when unset), ordered by period, then group, then stream.
package app.media.common

data class StreamKeyData(
    @JvmField val periodIndex: Int = -1,
    @JvmField val groupIndex: Int = -1,
    @JvmField val streamIndex: Int = -1,
) : Comparable<StreamKeyData> {
    override fun compareTo(other: StreamKeyData): Int =
        compareValuesBy(this, other, { it.periodIndex }, { it.groupIndex }, { it.streamIndex })
}
