// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package app.ui4

/** Holds an observer until its effect is disposed. */
class ObservableHolder {
    @JvmField var observer: Any? = null
}
