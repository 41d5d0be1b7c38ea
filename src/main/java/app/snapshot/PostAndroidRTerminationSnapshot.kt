/*
 * Holds a foreground timeline of flags and a session composite id.
 */
package app.snapshot

internal data class PostAndroidRTerminationSnapshot(
    val foregroundTimeline: List<Boolean>,
    override val sessionCompositeId: String?,
) : Snapshot
