package query

import java.io.File

/** Work done on a folder of the SDK's file store; what it gives depends on the operation. */
fun interface Operation {
    fun invoke(directory: File): Any?
}
