/*
 * Returns true unless the line contains a "----- end N -----" marker, where N may be empty.
 */
package anr

object NotAnrEndLineFilter : Function1<String, Boolean> {
    override fun invoke(line: String): Boolean {
        return !Regex("----- end \\d* -----").containsMatchIn(line)
    }
}
