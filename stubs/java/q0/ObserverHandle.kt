// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package q0

/** A registered snapshot observer, unregistered by [dispose]. */
interface ObserverHandle {
    fun dispose()
}
