package android.support.v4.media

/** Fills a log format's "%s" placeholders one argument at a time. */
object StringUtils {
    /**
     * Appends the text of [format] from [start] up to the next "%s", then [arg], and returns the
     * index after that placeholder. With no placeholder left, the rest of the format and then the
     * argument in brackets are appended, and the format's length is returned.
     */
    @JvmStatic
    fun appendArgument(builder: StringBuilder, start: Int, format: String, arg: Any?): Int {
        val index = format.indexOf("%s", start)
        if (index < 0) {
            builder.append(format, start, format.length).append(" [").append(arg).append(']')
            return format.length
        }
        builder.append(format, start, index).append(arg)
        return index + 2
    }
}
