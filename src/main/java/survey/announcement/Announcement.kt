package survey.announcement

/**
 * An announcement of the survey SDK: [type] 100 is a what's-new, 101 an update message; it shows
 * [target]'s trigger delay after it is due, with [title] on its screen.
 */
class Announcement(
    @JvmField val id: Long,
    @JvmField val type: Int,
    @JvmField val title: String?,
    @JvmField val target: Target,
) {
    class Target(@JvmField val trigger: Trigger)

    class Trigger(@JvmField val settings: Settings)

    class Settings(@JvmField val delaySeconds: Int)
}
