package lifecycle

import app.enrichment.MetricsProviders
import app.oneagent.RumEventDispatcher
import time.TimeProvider

/** Times the app's activities and hands their events to the dispatcher. */
class ActivityTracker(
    val timeProvider: TimeProvider,
    val dispatcher: RumEventDispatcher,
    val providers: MetricsProviders
)
