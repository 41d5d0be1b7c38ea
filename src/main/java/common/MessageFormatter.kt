package common

/** Log message building shared by the SDK's error logs. */
object MessageFormatter {
    /** The builder's text with the throwable's description appended. */
    @JvmStatic
    fun appendThrowable(throwable: Throwable, builder: StringBuilder): String =
        builder.append(throwable.toString()).toString()
}
