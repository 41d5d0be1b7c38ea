/*
 * Looks up a StorageFile named targetName in a FolderSnapshot and returns the first match or null.
 * Kind 0 checks the root first, while any other kind searches only children().
 */
package app.analytics

class NamedFileFinder(
    val targetName: String,
    val kind: Int,
) : ValueTransformer {

    override fun invoke(o: Any?): Any? {
        when(kind){
            0 -> {
                val input = o as FolderSnapshot
                val file = input.root()
                return if (file?.name == targetName) file else findByName(input)
            }
            else -> return findByName(o as FolderSnapshot)
        }
    }

    fun findByName(input: FolderSnapshot): StorageFile? {
        return input.children().firstOrNull {
            it.getName() == targetName
        }
    }
}
