package app.lifecycle6

/** One screen (activity or fragment) of the screen tree, keyed by its object's hash code. */
interface ScreenNode {
    val id: Int
    val simpleName: String
    val fullName: String
    val active: Boolean
    val lastActiveNanos: Long
    fun activate()
    fun deactivate()
    fun isVisible(): Boolean
}
