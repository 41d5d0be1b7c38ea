/*
 * Mirrors a fragment hierarchy as FragmentScreenNode children of the parent FragmentRegistry.
 * Attach builds a node, adds it and registers the node's forwarder on the fragment's child
 * manager. The other callbacks look the node up by fragment hashCode and pass it, with the parent,
 * to AppUtils.notifyFragmentLifecycle, each with its own code. Fragments with no node are ignored,
 * except that detach still removes the fragment's screen from the tracker.
 */
package app.lifecycle6

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.support2.AppUtils
import app.utils.FloatUtils
import factories.FocusStateManager
import java.lang.ref.WeakReference

/** Forwards fragment lifecycle events to the screen nodes of a FragmentRegistry. */
internal class FragmentLifecycleForwarder(
    val parent: FragmentRegistry
) : FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        val fnNodes = parent
        val info = ScreenInfo(f.hashCode(), f.javaClass.simpleName, f.javaClass.name)
        val isDialog = f is androidx.fragment.app.DialogFragment
        // The node holds the fragment weakly and keeps its child fragment manager, so nested
        // fragments can be forwarded below.
        val node = FragmentScreenNode(info, isDialog, fnNodes, WeakReference(f), f.childFragmentManager)
        fnNodes.addChild(node)
        val childCBs = node.forwarder
        if (childCBs != null) {
            // Registered non-recursively, because each nested fragment gets its own node and
            // forwarder when it attaches.
            node.fragmentManager?.registerFragmentLifecycleCallbacks(childCBs, false)
        }
        AppUtils.notifyFragmentLifecycle(1, node, fnNodes)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            // Child registries under the node are passed to FloatUtils.nullify before the node's
            // own forwarder is unregistered and the node is removed.
            val it = node.childNodes().iterator()
            while (it.hasNext()) {
                val c = it.next()
                val r = if (c is FragmentRegistry) c else null
                if (r != null) {
                    FloatUtils.nullify(r)
                }
            }
            val childCBs = node.forwarder
            if (childCBs != null) {
                node.fragmentManager?.unregisterFragmentLifecycleCallbacks(childCBs)
            }
            AppUtils.notifyFragmentLifecycle(64, node, fnNodes)
            fnNodes.removeChild(node.id)
            // Clearing the weak reference and the parent leaves the detached node pointing at
            // neither the fragment nor the tree.
            node.fragmentRef.clear()
            node.parent = null
        }
        val sc = FocusStateManager.trackerHolder.value
        sc.removeScreen(f.javaClass.name)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            node.deactivate()
            AppUtils.notifyFragmentLifecycle(16, node, fnNodes)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            // activate runs only for an inactive node, and the resume is reported only when the
            // node is visible.
            if (!node.active) {
                node.activate()
            }
            if (node.isVisible()) {
                AppUtils.notifyFragmentLifecycle(8, node, fnNodes)
            }
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            AppUtils.notifyFragmentLifecycle(4, node, fnNodes)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            AppUtils.notifyFragmentLifecycle(32, node, fnNodes)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        val fnNodes = parent
        val node = findTracker(f.hashCode())
        if (node != null) {
            AppUtils.notifyFragmentLifecycle(2, node, fnNodes)
            // Views are collected from the fragment's view only while capture is ENABLED, and
            // registered only when the list is non-empty.
            if (CaptureStateHolder.getInstance().state == CaptureState.ENABLED) {
                val scWatcher = FocusStateManager.trackerHolder.value
                val viewList = f.view?.let { ScreenTracker.collectViews(it) }
                if (viewList != null && viewList.size > 0) {
                    scWatcher.registerViews(f.javaClass.name, viewList)
                }
            }
        }
    }

    /** Looks up the FragmentScreenNode registered for the given fragment hash. */
    fun findTracker(fragmentHash: Int): FragmentScreenNode? {
        // Returns null when no child has this hash or when the matching child is not a
        // FragmentScreenNode.
        val fnNodes = parent
        val node = fnNodes.findChild(fragmentHash)
        return if (node is FragmentScreenNode) node else null
    }
}
