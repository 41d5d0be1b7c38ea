package app.analytics

/**
 * Given the input folder, filters its items with the [idsList].
 */
class IdFileFilter(private val idsList: List<String>) :
    FilterTransformer {

    /**
     * Keeps items whose name exactly matches an id, preserving item order.
     */
    override fun invoke(input: Any?): Any? = (input as FolderSnapshot).items.filter { file ->
        idsList.contains(file.name)
    }
}
