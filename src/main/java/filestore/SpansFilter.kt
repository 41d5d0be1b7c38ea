package filestore

/**
 * Kind 0 selects every span directory (the current session's first, then the older ones); kind 1
 * only the older sessions' directories.
 */
class SpansFilter(private val kind: Int) : Function1<SpansDirectory<*>, List<Directory>> {
    override fun invoke(root: SpansDirectory<*>): List<Directory> = when (kind) {
        0 -> listOfNotNull(root.currentSessionDirectory()) + root.listSessionDirectories()
        else -> root.listSessionDirectories()
    }
}
