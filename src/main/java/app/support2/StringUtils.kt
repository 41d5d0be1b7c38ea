package app.support2

/** String building helpers of the generated toString() methods. */
object StringUtils {
    /** Appends [value] and then [end] to [builder] and returns the text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
}
