package app.lifecycle6

/** A node of the screen tree that holds child screens by id. */
interface ScreenContainer {
    fun childNodes(): List<ScreenNode>
    fun removeChild(id: Int)
    fun addChild(child: FragmentRegistry)
    fun findChild(id: Int): ScreenNode?
}
