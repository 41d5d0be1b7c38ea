package filestore

/**
 * Kind 1 selects the current session's span directory; any other kind selects none.
 */
class SpanFilter(private val kind: Int) : SpanSelector {
    override fun invoke(root: SpansDirectory<*>): Directory? = if (kind == 1) root.currentSessionDirectory() else null
}
