package app.analytics

import java.io.File

class OldestFileSelector(private val kind: Int = 0) : ChainedTransformer {
    companion object {
        internal const val OLDEST_SESSIONS_TO_DELETE_IF_LIMIT_REACHED = 100
    }

    /**
     * Kind 1 picks the current launch's or session's directory of the directory it is given (null
     * when none is current). Otherwise null unless more than 100 items exist, else the least
     * recently modified one.
     */
    override fun invoke(input: Any?): Any? = if (kind == 1) currentDirectory(input) else (input as FolderSnapshot)
        .items
        .takeIf { it.size > OLDEST_SESSIONS_TO_DELETE_IF_LIMIT_REACHED }
        ?.minByOrNull(File::lastModified)

    private fun currentDirectory(input: Any?): Any? = when (input) {
        is FolderSnapshot -> input.getCurrentDirectory()
        is filestore.SpansDirectory<*> -> input.currentSessionDirectory()
        else -> null
    }
}
