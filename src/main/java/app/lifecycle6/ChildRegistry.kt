/*
 * Stores child screen nodes in a map keyed by id. Adding a second child with the same id replaces
 * the first, removing an absent id does nothing, and finding one returns null.
 */
package app.lifecycle6

internal class ChildRegistry : ScreenContainer {

    private val childrenById: MutableMap<Int, ScreenNode> = mutableMapOf()

    override fun childNodes(): List<ScreenNode> {
        return childrenById.values.toList()
    }

    override fun removeChild(id: Int) {
        childrenById.remove(id)
    }

    override fun addChild(child: FragmentRegistry) {
        childrenById[child.id] = child
    }

    override fun findChild(id: Int): ScreenNode? {
        return childrenById[id]
    }
}
