// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package o1

/** A layout node whose children a subcomposition owns. */
open class LayoutNode {
    @JvmField var isSyncing: Boolean = false

    /** Removes every child. */
    open fun clearLayout() {}
}
