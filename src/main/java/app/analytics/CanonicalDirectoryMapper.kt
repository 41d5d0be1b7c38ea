package app.analytics

import app.bindings.canonicalFileOrNull

/**
 * Transformer that selects a directory with [directorySelector] and returns its canonical [StorageFile].
 */
class CanonicalDirectoryMapper(private val directorySelector: ReversibleTransformer) :
    ReversibleTransformer {

    override fun invoke(input: Any?): Any? {
        // Null comes back when the selector yields nothing or no canonical file is available.
        val directory = directorySelector.invoke(input as StorageFile) as StorageFile? ?: return null
        return directory.canonicalFileOrNull
    }
}
