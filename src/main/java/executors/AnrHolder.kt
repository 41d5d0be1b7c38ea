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
}
