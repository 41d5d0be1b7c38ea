package anr

/**
 * Wraps each string in its own ThreadBlockParser.
 */
object StringToIncidentFunction:Function1<String, ThreadBlockParser> {
    /** The function itself, under the name its Java-style callers use. */
    val INSTANCE: StringToIncidentFunction get() = this

    override fun invoke(p0: String): ThreadBlockParser {
        return ThreadBlockParser(p0)
    }
}
