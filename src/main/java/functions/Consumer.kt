package functions

/** Takes one value. */
interface Consumer {
    fun accept(value: Any?)
}
