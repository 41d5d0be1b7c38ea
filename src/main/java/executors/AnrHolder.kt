package executors

import app.delegate.DataBuilder
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.SessionsCacheDirectory
import java.io.File

/** The crash SDK's shared ANR objects: the sessions' cache directory, the incident links, the feature states. */
object AnrHolder {
    private val sessionsDirectory by lazy {
        SessionsCacheDirectory { DataBuilder.instance?.application?.let { File(it.filesDir, "instabug/sessions") } }
    }
    private val linker by lazy { IncidentLinker() }
    private val stateHandler by lazy { LifecycleStateHandler() }

    @JvmStatic
    fun getSessionCacheDirectory(): SessionCacheDirectory = sessionsDirectory

    @JvmStatic
    fun getIncidentLinker(): IncidentLinker = linker

    @JvmStatic
    fun getLifecycleStateHandler(): LifecycleStateHandler = stateHandler

    /** The repro-steps feature's configurations, once the repro feature registered them. */
    @Volatile private var repro: Any? = null

    @JvmStatic
    fun getReproConfigurations(): Any? = repro

    @JvmStatic
    fun setReproConfigurations(configurations: Any?) {
        repro = configurations
    }

    private val anrConfigurations by lazy { AnrConfigurations() }

    /** The ANR reports' configurations (their line limits). */
    @JvmStatic
    fun getConfigurations(): AnrConfigurations = anrConfigurations

    class AnrConfigurations {
        val store = LimitStore()
    }

    /** The limits the server set, by default value asked with (none set: the default). */
    class LimitStore {
        val limits = java.util.concurrent.ConcurrentHashMap<Int, Int>()

        fun getLimit(default: Int): Int = limits[default] ?: default
    }
}
