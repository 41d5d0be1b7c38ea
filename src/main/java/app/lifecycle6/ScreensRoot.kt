/*
 * The tree's root: a ScreenContainer whose child bookkeeping is delegated to a ChildRegistry.
 */
package app.lifecycle6

internal class ScreensRoot : ScreenContainer by ChildRegistry()
