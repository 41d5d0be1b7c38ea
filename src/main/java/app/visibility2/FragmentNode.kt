package app.visibility2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.geo.ComponentDescriptor
import java.lang.ref.WeakReference

/**
 * Identity follows the referenced fragment. Equal nodes hold the same fragment, and hashCode is
 * that fragment's hash, or 0 once it is collected.
 */
class FragmentNode(fragment: Fragment) {
    /**
     * Held weakly, so this node does not keep the fragment from being garbage collected.
     */
    private val fragmentRef: WeakReference<Fragment>

    val isSupportFragment: Boolean

    private val tag: String?

    private val nodeInfo: ComponentDescriptor



    /**
     * Returns underlying [Fragment] associated with `this`. Could be null if it's
     * garbage collected.
     *
     */
    fun getFragment(): Fragment? {
        return fragmentRef.get()
    }

    /**
     * Returns hash code or 0 if underlying fragment is null.
     *
     */
    fun getFragmentHash(): Int {
        val fragment = getFragment()
        return if (fragment != null) fragment.hashCode() else 0
    }

    /** Returns true if the two [FragmentNode]s refer to the same fragment.  */
    fun isSameFragment(o: Any?): Boolean {
        if (this === o) return true
        val that = o as? FragmentNode
        if (that != null) {
            // After collection getFragment returns null, so two nodes whose fragments are both
            // gone compare equal.
            return getFragment() == that.getFragment()
        }
        return false
    }

    override fun equals(o: Any?): Boolean {
        return isSameFragment(o)
    }

    override fun hashCode(): Int {
        return getFragmentHash()
    }

    /**
     * @param fragment fragment to hold. It will be hold as a [WeakReference]. [fragment] should
     * not be null.
     */
    init {
        fragmentRef = WeakReference(fragment)
        // Only DialogFragment instances count as support fragments here.
        isSupportFragment = fragment is DialogFragment
        nodeInfo = ComponentDescriptor(
            fragment.javaClass.name, null, null, null, null, null, null, LinkedHashMap())
        // Tag is captured once, so later changes to the fragment's tag are not reflected.
        tag = fragment.tag
    }

    fun getNodeInfo() : ComponentDescriptor{

        return nodeInfo
    }
    fun getTag(): String? {
        return tag
    }

}
