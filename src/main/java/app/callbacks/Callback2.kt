package app.callbacks

/** Takes one value handed on by the SDK's streams; what it holds depends on the stream. */
interface Callback2 {
    fun accept(value: Any?)
}
