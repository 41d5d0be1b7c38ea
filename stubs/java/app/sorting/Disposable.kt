// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package app.sorting

/** A composition or resource an effect frees when it leaves. */
interface Disposable {
    fun dispose()
}

/** A state read by value. */
interface ReadOnlyState {
    fun getValue(): Any?
}
