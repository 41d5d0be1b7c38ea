package metrics

/** How many events were dropped for one reason. */
class DroppedEvent(@JvmField val count: Long, @JvmField val reason: DropReason)
