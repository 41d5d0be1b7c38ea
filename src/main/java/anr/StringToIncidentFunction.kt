package anr

/**
 * Wraps each string in its own ThreadBlockParser.
 */
object StringToIncidentFunction:Function1<String, ThreadBlockParser> {
    override fun invoke(p0: String): ThreadBlockParser {
        return ThreadBlockParser(p0)
    }
}
