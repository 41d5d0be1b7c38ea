// Stand-in for media3's DASH manifest model (media3-exoplayer-dash is not on this build's class
// path): a manifest, its periods, adaptation sets and representations.
package app.media.dash

import app.media.offline.CopyableManifest

class RepresentationEntry(@JvmField val id: String?, @JvmField val bitrate: Int)

class AdaptationGroup(
    @JvmField val id: Long,
    @JvmField val type: Int,
    @JvmField val representations: List<RepresentationEntry>,
    @JvmField val descriptors: List<Any?>,
    @JvmField val essentialProperties: List<Any?>,
    @JvmField val supplementalProperties: List<Any?>,
)

class ManifestPeriod(
    @JvmField val id: String?,
    @JvmField val startMs: Long,
    @JvmField val adaptationGroups: List<AdaptationGroup>,
    @JvmField val eventStreams: List<Any?>,
)

class StreamManifest(
    @JvmField val availabilityStartTime: Long,
    @JvmField val duration: Long,
    @JvmField val minBufferTime: Long,
    @JvmField val dynamic: Boolean,
    @JvmField val minUpdatePeriod: Long,
    @JvmField val timeShiftBufferDepth: Long,
    @JvmField val suggestedPresentationDelay: Long,
    @JvmField val publishTime: Long,
    @JvmField val programInformation: Any?,
    @JvmField val utcTiming: Any?,
    @JvmField val serviceDescription: Any?,
    @JvmField val location: Any?,
    @JvmField val periods: List<ManifestPeriod>,
) : CopyableManifest {
    fun period(index: Int): ManifestPeriod = periods[index]

    /** A period's length in ms: up to the next period's start, or the manifest's end; unset (Long.MIN_VALUE + 1) if unknown. */
    fun periodDuration(index: Int): Long = when {
        index == periods.size - 1 ->
            if (duration == -9223372036854775807L) -9223372036854775807L else duration - periods[index].startMs
        else -> periods[index + 1].startMs - periods[index].startMs
    }
}
