package android.support.v4.media

import app.brilaro.Logger2

/** Shared string and logging helpers. */
object StringHelpers {
    /** [a] followed by [b]. */
    @JvmStatic
    fun n(a: String, b: String): String = a + b

    /** A builder holding [a], [b] and [c] in order, for the caller to go on appending. */
    @JvmStatic
    fun q(a: String, b: Any?, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    /** Checks that [value] is there: a null value throws NullPointerException. */
    @JvmStatic
    fun v(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** Logs [throwable]'s message after the text in [builder] as an error under [tag]. */
    @JvmStatic
    fun u(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        Logger2.e(tag, builder.toString(), throwable)
    }

    /** The element [fromEnd] places from the end of [list]: 1 is the last one. */
    @JvmStatic
    fun f(list: List<*>, fromEnd: Int): Any? = list[list.size - fromEnd]

    /** [a] followed by the number [b]. */
    @JvmStatic
    fun j(a: String, b: Int): String = a + b

    /** [a] followed by the number [b]. */
    @JvmStatic
    fun k(a: String, b: Long): String = a + b

    /** The text of [builder] with [throwable]'s description appended. */
    @JvmStatic
    fun i(throwable: Throwable, builder: StringBuilder): String = builder.append(throwable.toString()).toString()

    /** The text of [builder] with the number [b] and then [c] appended. */
    @JvmStatic
    fun o(builder: StringBuilder, b: Long, c: String): String = builder.append(b).append(c).toString()
}
