package bv

import java.io.File

/** Picks the span folders of a session whose data a report takes. */
fun interface SpanSelector {
    fun select(sessionDirectory: File): List<File>
}
