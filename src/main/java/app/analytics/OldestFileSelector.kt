package app.analytics

import java.io.File

class OldestFileSelector : ChainedTransformer {
    companion object {
        internal const val OLDEST_SESSIONS_TO_DELETE_IF_LIMIT_REACHED = 100
    }

    /**
     * Null unless more than 100 items exist; otherwise the least recently modified one.
     */
    override fun invoke(input: Any?): Any? = (input as FolderSnapshot)
        .items
        .takeIf { it.size > OLDEST_SESSIONS_TO_DELETE_IF_LIMIT_REACHED }
        ?.minByOrNull(File::lastModified)
}
