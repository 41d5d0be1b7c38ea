package anr

// A predicate to detect the dalvik lines
object DalvikThreadsLineMatcher:Function1<String, Boolean> {
    override fun invoke(line: String): Boolean {
        // Exact inverse of NonDalvikThreadsLineFilter; matches "DALVIK THREADS (n):" anywhere.
        return Regex("DALVIK THREADS \\(\\d*\\):").containsMatchIn(line)
    }
}
