package directories

import query.DirectorySelector
import query.Operation
import java.io.File

/** Runs [operation] on the folder [selector] picks; null when it picks none. */
class DirectoryOperation(private val selector: DirectorySelector, private val operation: Operation) : Operation {
    override fun invoke(directory: File): Any? = selector.select(directory)?.let { operation.invoke(it) }
}
