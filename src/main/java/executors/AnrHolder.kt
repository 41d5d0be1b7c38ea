package executors

import app.delegate.DataBuilder
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.SessionsCacheDirectory
import java.io.File

/** The crash SDK's shared ANR objects: the sessions' cache directory, the incident links, the feature states. */
object AnrHolder {
    private val sessionCacheDirectory by lazy {
        SessionsCacheDirectory { DataBuilder.instance?.application?.let { File(it.filesDir, "instabug/sessions") } }
    }
    private val incidentLinker by lazy { IncidentLinker() }
    private val lifecycleStateHandler by lazy { LifecycleStateHandler() }

    @JvmStatic
    fun getSessionCacheDirectory(): SessionCacheDirectory = sessionCacheDirectory

    @JvmStatic
    fun getIncidentLinker(): IncidentLinker = incidentLinker

    @JvmStatic
    fun getLifecycleStateHandler(): LifecycleStateHandler = lifecycleStateHandler
}
