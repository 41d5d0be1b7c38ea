package app.storage

import app.analytics.ValueTransformer
import app.bindings.CoroutineScopeUtils
import java.io.File

// Resolves "<fileId>.txt" inside the existing cache directory, or null when there is none.
class CacheFileLookup(private val owner: DirectoryCache, private val fileId: String) : ValueTransformer {
    override fun invoke(ref: Any?): Any? {
        if (owner.cacheDir == null) {
            owner.cacheDir = owner.directoryFactory.j()
        }
        // Yields null when the directory is missing; the incoming ref is ignored.
        return owner.cacheDir?.let { CoroutineScopeUtils.existingOrNull(it) }?.let { File(it, "$fileId.txt") }
    }
}
