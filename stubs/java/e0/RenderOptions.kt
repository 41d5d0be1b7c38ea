// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package e0

/** A resource held while an effect is in the composition, freed by [release]. */
open class RenderOptions {
    open fun release() {}
}
