package app.analytics

/**
 * Picks the old launch directories beyond the [limit] most recently modified ones (the current
 * launch's is never picked), for deletion.
 */
class DirectoryTrimmer(private val limit: Int = 100) : ChainedTransformer {
    override fun invoke(input: Any?): Any? =
        (input as FolderSnapshot).getOldDirectories().sortedByDescending { it.lastModified() }.drop(limit)
}
