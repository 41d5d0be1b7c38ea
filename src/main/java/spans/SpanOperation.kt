package spans

import query.Operation
import query.SpanSelector
import java.io.File

/** Runs [operation] on each span folder [selector] picks and gives the results in that order. */
class SpanOperation(private val selector: SpanSelector, private val operation: Operation) : Operation {
    override fun invoke(directory: File): List<Any?> = selector.select(directory).map { operation.invoke(it) }
}
