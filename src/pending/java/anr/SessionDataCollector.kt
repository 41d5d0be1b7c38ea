/*
 * Companion helpers read saved session data: readSerializedFile restores an AppState from a
 * session's state file or its fallback, and useStream passes an ExitInfo trace stream to
 * DispatchingFunction along with an output file.
 */
package anr

import com.instabug.commons.caching.SessionCacheDirectory
import app.callbacks2.DiagnosticsStore
import exitinfo.ExitInfo
import features.FeaturesRefreshTask
import app.roadside3.DispatchingFunction
import app.report3.ThemeObserver
import state.AppState
import app.util.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

internal class SessionDataCollector(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: DiagnosticsStore,
    private val reproScreenshotsDir: ThemeObserver,
    private val configurationsProvider: TerminationStateHandler
){
    companion object {

        fun readSerializedFile(contextFilFilePath: File): AppState? {

            // The primary file is used whenever it exists; the fallback is checked only otherwise,
            // and null is returned when neither exists.
            val file = FeaturesRefreshTask.getSerializedStateFile(contextFilFilePath).takeIf { it.exists() }
                ?: FeaturesRefreshTask.getFallbackStateFile(contextFilFilePath).takeIf { it.exists() }

            return file?.let {
                // Errors while opening or deserializing are caught by runCatching and passed with
                // an error message and a null fallback to resultOrFallback.
                AppUtils.resultOrFallback(
                    false,
                    "Error while reading serialized file.",
                    runCatching {
                        // A stored object that is not an AppState gives null through the safe cast
                        // rather than an exception.
                        FileInputStream(it).use { fileStream ->
                            ObjectInputStream(fileStream).use { inputStream ->
                                (inputStream.readObject() as? AppState)
                            }
                        }
                    },
                    null
                )
            }
        }

        fun useStream(aplOutputFile: File, read: ExitInfo): Boolean {
            // A null trace stream makes the function return false before anything is written;
            // otherwise use closes the stream after DispatchingFunction reads it, and true
            // follows.
            read.traceStream.invoke().use {
                DispatchingFunction(aplOutputFile, 4).invoke(it ?: return false)
            }
            return true
        }
    }
}
