package app.analytics

/**
 * Given an input folder, returns its items, adding its descriptor file when [descriptorFilter] is 0.
 */
class FileListCollector(private val descriptorFilter: Int) :
    FilterTransformer {

    fun collectFiles(input: FolderSnapshot): List<StorageFile> = when (descriptorFilter) {
        0 -> {
            // The items are copied before appending, so the snapshot's own list is left
            // unmodified. A null descriptor adds nothing.
            input.items.toMutableList().apply {
                input.descriptor?.let { add(it) }
            }
        }
        else -> input.items
    }

    override fun invoke(input: Any?): Any? = collectFiles(input as FolderSnapshot)
}
