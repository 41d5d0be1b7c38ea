/*
 * Represents one fragment in the screen tree, with its own ChildRegistry for nested fragments and
 * an optional parent registry. It holds only a weak reference to the fragment. Identity and
 * deactivation go to the wrapped ScreenInfo, and activation first wakes an inactive parent.
 */
package app.lifecycle6

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

internal class FragmentScreenNode(
    private val delegate: ScreenInfo,
    private val attached: Boolean,
    var parent: FragmentRegistry?,
    val fragmentRef: WeakReference<Fragment>,
    fragmentManager: FragmentManager?
) : FragmentRegistry(fragmentManager) {

    private var counter: Int = 0

    private val children: ScreenContainer = ChildRegistry()

    /** Reports the lifecycle of this fragment's direct child fragments. */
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
        // An inactive parent is activated before this node. Its lastActiveNanos is therefore
        // stamped just before the child's. A fragment-node parent repeats this check for its own
        // parent, so activation climbs the chain.
        parent?.let {
            if (it.active.not()) {
                it.activate()
            }
        }
        delegate.activate()

    }

    override fun isVisible(): Boolean {
        // Once the fragment has been garbage collected, the weak reference yields null and this
        // returns false.
        return fragmentRef.get()?.userVisibleHint ?: false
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
