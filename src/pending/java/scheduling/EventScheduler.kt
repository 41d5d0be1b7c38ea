package scheduling

import java.util.concurrent.Executor

/** Stores events and schedules their upload: the store, the work scheduler and its executor. */
class EventScheduler(
    @JvmField val executor: Executor,
    @JvmField val eventStore: Any?,
    @JvmField val workScheduler: Any?
)
