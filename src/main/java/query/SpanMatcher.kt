package query

import java.io.File

/** Tells whether a span folder takes part in an operation. */
fun interface SpanMatcher {
    fun matches(span: File): Boolean
}
