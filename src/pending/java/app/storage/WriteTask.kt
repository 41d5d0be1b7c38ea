/*
 * Performs deferred writes selected by mode. Mode 0 lazily sets owner.cacheDir and creates the
 * directory if it is missing. It then builds a file-selection operation and a JSON-write operation
 * over the same CacheFileLookup and runs them together on the directory.
 */
package app.storage

import app.analytics.SelectedFileOperation
import app.analytics.Transformer
import app.bindings.CoroutineScopeUtils
import app.bridge.DispatchAdapter
import app.dispatch.FileOperation2
import app.session2.SessionExtender
import app.sessiondata.SessionPayload
import com.gallevo.sdk.core.EnvironmentStateUpdater
import org.json.JSONObject
import state.update.State

/**
 * Mode 0 writes a JSON payload into the cache named by timestamp; any other mode passes a
 * SessionExtender to EnvironmentStateUpdater.s.
 */
class WriteTask(private val mode: Int, private val timestamp: Long, private val target: Any?, private val payload: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val owner = target as DirectoryCache
                val json = payload as JSONObject?
                if (owner.cacheDir == null) {
                    owner.cacheDir = owner.directoryFactory.j()
                }
                val dir = owner.cacheDir
                dir?.let {
                    // The directory is created first because CacheFileLookup resolves to null for
                    // a directory that does not exist.
                    if (!it.exists()) {
                        CoroutineScopeUtils.createDirectories(it)
                    }
                    // The file is named from the decimal timestamp, so 1700000000000 selects
                    // "1700000000000.txt".
                    val fileId = timestamp.toString()
                    val lookup = CacheFileLookup(owner, fileId)
                    val adapter = DispatchAdapter(SelectedFileOperation(lookup, 0))
                    val operation = FileOperation2(lookup, json)
                    // Chains the JSON write after the file selection and runs it on the cache directory.
                    (DispatchAdapter(FileOperation2(adapter.operation as Transformer, operation)).operation as Transformer).invoke(it)
                }
                Unit
            }
            else -> {
                // target must be a State and payload a SessionPayload or null, or the casts throw.
                val state = target as State
                EnvironmentStateUpdater.s(state, SessionExtender(state, timestamp, payload as SessionPayload?))
                Unit
            }
        }
    }
}
