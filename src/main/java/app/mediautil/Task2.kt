package app.mediautil

/** Takes one value; the value's type is the implementer's. */
interface Task2 {
    fun accept(event: Any?)
}
