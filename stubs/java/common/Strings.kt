// Stand-in for the string helpers of the persistence library the event store was built with (its
// generated code is not served here).
package common

object Strings {
    @JvmStatic
    fun builderOf(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun concat(a: String, b: Any?): String = a + b
}
