package registry

import app.executor.Executors2
import app.sessions.BatchingFilter
import app.settings4.CoreSettings
import sessionmodel.SessionStatus
import java.util.concurrent.Executor

/** The session features' shared pieces: the store-rating dialog trackers. */
object FeatureRegistry {
    /** Watches the store-rating dialog's activity; its work runs on the rating dialog executor. */
    val activityTracker: RatingDialogTracker by lazy { RatingDialogTracker(Executors2.getExecutor("RATING_DIALOG_EXECUTOR")) }

    /** When the rating dialog was shown in the running session (ms), to tell short sessions apart. */
    val sessionDurationTracker: SessionDurationTracker by lazy {
        SessionDurationTracker(CoreSettings.getInstance(), Executors2.getExecutor("RATING_DIALOG_EXECUTOR"))
    }

    /** While the store-rating dialog's session is being timed, no session batch is sent. */
    val batchingFilter: BatchingFilter = object : BatchingFilter {
        override fun filter(sessions: List<Pair<String, SessionStatus>>) =
            if (sessionDurationTracker.isTracking()) emptyList() else sessions
    }
}

/** The store-rating dialog's activity tracker and the executor its work runs on. */
class RatingDialogTracker(val executor: Executor)

/**
 * When the store-rating dialog was shown (ms; null when it was not shown in this session), with
 * the core settings that say how short a short session is.
 */
class SessionDurationTracker(val settings: CoreSettings, val executor: Executor) {
    @Volatile
    var shownAt: Long? = null

    fun isTracking(): Boolean = shownAt != null
}
