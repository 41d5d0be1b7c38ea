/*
 * Returns true for each line without a DALVIK THREADS (n): header.
 */
package anr

object NonDalvikThreadsLineFilter : Function1<String, Boolean> {
    override fun invoke(line: String): Boolean {
        return !Regex("DALVIK THREADS \\(\\d*\\):").containsMatchIn(line)
    }
}
