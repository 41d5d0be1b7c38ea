/*
 * Predicate over file and timestamp pairs that is true only when the timestamp is null.
 */
package anr

import java.io.File

private object MissingTimestampFilter : (Pair<File, Long?>) -> Boolean {

    override fun invoke(p1: Pair<File, Long?>): Boolean {
        return p1.second == null
    }
}
