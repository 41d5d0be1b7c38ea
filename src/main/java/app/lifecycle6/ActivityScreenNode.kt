/*
 * Represents one activity in the screen tree. Identity, active state and visibility are read from
 * and passed to the wrapped ScreenInfo, while child fragment nodes live in a private ChildRegistry
 * keyed by id. ScreenLifecycleCallbacks creates this node when the activity is created, adds it to
 * the root and registers its forwarder with the activity's fragment manager.
 */
package app.lifecycle6

import androidx.fragment.app.FragmentManager

internal class ActivityScreenNode(
    private val delegate: ScreenInfo,
    fragmentManager: FragmentManager?
) : FragmentRegistry(fragmentManager) {

    private val children: ScreenContainer = ChildRegistry()

    /** Reports the lifecycle of the activity's fragments (direct ones; nested ones by their nodes). */
    override val forwarder: FragmentManager.FragmentLifecycleCallbacks = FragmentLifecycleForwarder(this)

    override fun childNodes(): List<ScreenNode> {
        return children.childNodes()
    }

    override val fullName: String
        get() = delegate.fullName

    override val lastActiveNanos: Long
        get() = delegate.lastActiveNanos

    override val active: Boolean
        get() = delegate.active

    override val id: Int
        get() = delegate.id

    override val simpleName: String
        get() = delegate.simpleName

    override fun deactivate() {
        delegate.deactivate()
    }

    override fun activate() {
        delegate.activate()
    }

    /**
     * Always true here, since ScreenInfo.isVisible returns true; fragment nodes instead check the
     * live fragment.
     */
    override fun isVisible(): Boolean {
        return delegate.isVisible()
    }

    override fun removeChild(id: Int) {
        children.removeChild(id = id)
    }

    override fun findChild(id: Int): ScreenNode? {
        return children.findChild(id = id)
    }

    override fun addChild(child: FragmentRegistry) {
        children.addChild(child = child)
    }
}
