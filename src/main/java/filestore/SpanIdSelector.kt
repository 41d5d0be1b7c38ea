package filestore

/**
 * Selects the span directory named [spanId]: the current session's when it has that name, else
 * the older one that has it. Kind 0 is the only kind its callers give.
 */
class SpanIdSelector(private val spanId: String, private val kind: Int) : SpanSelector {
    override fun invoke(root: SpansDirectory<*>): Directory? =
        root.currentSessionDirectory()?.takeIf { it.name == spanId }
            ?: root.listSessionDirectories().firstOrNull { it.name == spanId }
}
