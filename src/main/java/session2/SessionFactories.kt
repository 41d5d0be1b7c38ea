package session2

import android.content.SharedPreferences
import app.executor.Executors2
import app.settings4.CoreSettings
import factories.DeviceUtil
import org.json.JSONObject
import provider.AppStateProvider
import provider.DefaultAppStateProvider
import session.SessionRepository
import sessionmodel.SessionData
import settings.FeatureSettingsInterface
import java.util.concurrent.Executor

/** The session manager's executor: session events run one after another on it. */
object SessionExecutorFactory : () -> Executor {
    override fun invoke(): Executor = Executors2.getExecutor("v3-session")
}

object AppStateProviderFactory : () -> AppStateProvider {
    override fun invoke(): AppStateProvider = DefaultAppStateProvider
}

/** Sessions are on while the SDK is enabled; the running duration is not saved periodically. */
object FeatureSettingsFactory : () -> FeatureSettingsInterface {
    override fun invoke(): FeatureSettingsInterface = object : FeatureSettingsInterface {
        override fun isEnabled(): Boolean = CoreSettings.isSdkEnabled()

        override val periodicDurationUpdateEnabled: Boolean = false

        override val durationUpdateInterval: Long = 60_000L
    }
}

/** The one session store of the run, shared by the session manager and the session sync. */
object SessionRepositoryFactory : () -> SessionRepository {
    private val store = InMemorySessionRepository()

    override fun invoke(): SessionRepository = store
}

object SessionDurationStoreFactory : () -> SessionDurationStore {
    override fun invoke(): SessionDurationStore = SessionDurationStore()
}

/** The running sessions' durations, saved in the "ibg_session_duration" preferences (null without a context). */
object SessionPersistenceFactory : () -> SharedPreferences? {
    override fun invoke(): SharedPreferences? = DeviceUtil.context?.getSharedPreferences("ibg_session_duration", 0)
}

/** Writes a stored session as the JSON the session sync sends. */
object SessionFormatterFactory : () -> (SessionData) -> JSONObject {
    override fun invoke(): (SessionData) -> JSONObject = { session ->
        JSONObject()
            .put("session_id", session.sessionId)
            .put("session_number", session.sessionNum)
            .put("background_start", session.startInfo.backgroundStart)
            .put("foreground_start", session.startInfo.foregroundStart)
            .put("duration", session.sessionDuration)
            .put("status", session.status.name)
            .put("has_background", session.hasBackground)
            .put("rating_dialog_data", session.ratingDialogData)
    }
}
