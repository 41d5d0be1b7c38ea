package lifecycle

import app.enrichment.MetricsProviders
import app.oneagent.RumEventDispatcher
import callbacks.TrackerCallback
import time.TimeProvider
import tracking.TrackingState

/** Times the app start until its first activity and hands the event to the dispatcher. */
class AppStartTracker(
    val timeProvider: TimeProvider,
    val state: TrackingState,
    val dispatcher: RumEventDispatcher,
    val providers: MetricsProviders,
    val callback: TrackerCallback
)
