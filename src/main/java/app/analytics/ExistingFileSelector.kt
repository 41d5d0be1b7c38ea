/*
 * Returns a snapshot's descriptor; with index 0 it yields null when the descriptor is null or
 * missing on disk.
 */
package app.analytics

class ExistingFileSelector(private val index: Int) : ChainedTransformer {
    override fun invoke(input: Any?): Any? = when (index) {
        0 -> {
            val it = (input as FolderSnapshot).descriptor
            if (it == null || !it.exists()) null else it
        }
        else -> (input as FolderSnapshot).descriptor
    }
}
