package query

import java.io.File

/** Picks the span folders (one per session) under the given root. */
fun interface SpanSelector {
    fun select(root: File): List<File>
}
