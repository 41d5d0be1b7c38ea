/*
 * Runs one of two indexed jobs chosen by mode. Mode 0 treats source as a DirectoryCache and hands
 * index to FileLimitCleaner for its existing cache directory. Any other mode returns the index-th
 * value parameter of a CallableDescriptor.
 */
package app.storage

import app.analytics.FileLimitCleaner
import app.bindings.CoroutineScopeUtils
import descriptors.CallableDescriptor

class IndexedTask(private val index: Int, private val mode: Int, private val source: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // Throws ClassCastException if source has another type.
                val owner = source as DirectoryCache
                if (owner.cacheDir == null) {
                    owner.cacheDir = owner.directoryFactory.j()
                }
                val dir = owner.cacheDir
                dir?.let { CoroutineScopeUtils.existingOrNull(it) }?.let { directory ->
                    FileLimitCleaner(index).trimOldestFiles(directory)
                }
                Unit
            }
            else -> {
                (source as CallableDescriptor).valueParameters[index]
            }
        }
    }
}
