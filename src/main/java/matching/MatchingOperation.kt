package matching

import query.Operation
import query.SpanMatcher
import java.io.File

/** Runs [operation] on each sub-folder [matcher] accepts and gives the results. */
class MatchingOperation(private val operation: Operation, private val matcher: SpanMatcher) : Operation {
    override fun invoke(directory: File): List<Any?> =
        (directory.listFiles()?.filter { it.isDirectory && matcher.matches(it) } ?: emptyList()).map { operation.invoke(it) }
}
