package filestore

/**
 * An operation on one directory of the file store, chosen by [kind]: 0 deletes the directory with
 * everything in it, 2 creates it (with its parents) when it is missing. Returns whether it held.
 */
class DirectoryOperation(private val kind: Int) : (Directory) -> Boolean {
    override fun invoke(directory: Directory): Boolean = when (kind) {
        0 -> !directory.exists() || directory.deleteRecursively()
        2 -> directory.isDirectory || directory.mkdirs()
        else -> false
    }
}
