/*
 * Reads build-time settings once, from the default AppData protobuf instance, when the object
 * first initializes. Property initializers and init blocks run in the order they are written.
 */
package app.tracking

import app.config.BuildLogLevel
import app.logging.LogSink
import io.heap.autocapture.proto.BuildtimeDataProtos.AppData
import io.heap.core.Options
import java.net.URI

object AppConfig {

    /**
     * Must stay the first declaration: every later initializer calls getAppData, which would find
     * this property still null if it were declared after them.
     */
    val appDataLazy: Lazy<AppData> = lazy { AppData.getDefaultInstance() }

    val debugEnabled: Boolean = getAppData().l()
    /**
     * An empty app id becomes null.
     */
    val appIdValue: String? = getAppData().m().m().let { if (it.isNotEmpty()) it else null }
    val logLevel: LogSink

    init {
        getAppData().n().m().takeIf { it.isNotEmpty() }?.let { URI.create(getAppData().n().m()) } ?: Options()
        // Each BuildLogLevel maps to the LogSink of the same name; any other value falls back to
        // INFO.
        logLevel = when (getAppData().s()) {
            BuildLogLevel.NONE -> LogSink.NONE
            BuildLogLevel.ERROR -> LogSink.ERROR
            BuildLogLevel.WARN -> LogSink.WARN
            BuildLogLevel.INFO -> LogSink.INFO
            BuildLogLevel.DEBUG -> LogSink.DEBUG
            BuildLogLevel.TRACE -> LogSink.TRACE
            else -> LogSink.INFO
        }
    }

    init {
        if (getAppData().u()) {
            getAppData().t().m()
        } else {
            Options()
        }
    }

    val captureEnabled: Boolean = getAppData().o()
    val sampleEnabled: Boolean = getAppData().q()

    init {
        getAppData().r()
    }

    fun getAppData(): AppData {
        return appDataLazy.value
    }
}
