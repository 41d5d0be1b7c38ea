// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package m1

import app.sorting.Disposable
import o1.LayoutNode

/** One subcomposition slot: the composition it runs. */
class SlotEntry(@JvmField var composition: Disposable?)

/** The subcompositions of a layout node, by slot id, and the counts of the reusable ones. */
class SlotState(@JvmField val root: LayoutNode) {
    @JvmField val slots = LinkedHashMap<Any?, SlotEntry>()
    @JvmField val reusableSlots = LinkedHashMap<Any?, LayoutNode>()
    @JvmField val activeNodes = LinkedHashMap<Any?, LayoutNode>()
    @JvmField var reusableCount = 0
    @JvmField var precomposedCount = 0

    /** Forgets the slots handed out so far. */
    fun resetSlots() {}
}

/** Holds the subcomposition state of a layout. */
class SlotStateHolder(private val state: SlotState) {
    fun getState(): SlotState = state
}
