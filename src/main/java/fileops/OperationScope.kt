package fileops

import filestore.Directory
import filestore.SpansDirectory

/**
 * Runs one directory operation on the span directories a selector picks out of a spans directory:
 * `OperationScope(op).onSpan(selector).execute(dir)` or `.onSpans(selector).executeAll(dir)`.
 */
class OperationScope<R>(private val operation: (Directory) -> R) {

    fun <S : SpansDirectory<*>> onSpan(selector: (S) -> Directory?): SingleSpan<S, R> =
        SingleSpan(operation, selector)

    fun <S : SpansDirectory<*>> onSpans(selector: (S) -> List<Directory>): MultiSpan<S, R> =
        MultiSpan(operation, selector)

    class SingleSpan<S : SpansDirectory<*>, R>(
        private val operation: (Directory) -> R,
        private val selector: (S) -> Directory?
    ) {
        /** Null when there is no spans directory or the selector finds no span. */
        fun execute(directory: S?): R? = directory?.let(selector)?.let(operation)
    }

    class MultiSpan<S : SpansDirectory<*>, R>(
        private val operation: (Directory) -> R,
        private val selector: (S) -> List<Directory>
    ) {
        /** One result per selected span, in the selector's order; empty without a spans directory. */
        fun executeAll(directory: S?): List<R> = directory?.let(selector)?.map(operation) ?: emptyList()
    }
}
