package app.analytics

import java.io.File

/** Picks the directories beyond the [limit] most recently modified ones, for deletion. */
class DirectoryTrimmer(private val limit: Int = 100) : ChainedTransformer {
    override fun invoke(input: Any?): Any? =
        (input as File).listFiles()?.filter { it.isDirectory }?.sortedByDescending { it.lastModified() }?.drop(limit) ?: emptyList<File>()
}
