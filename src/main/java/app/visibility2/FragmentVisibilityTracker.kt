package app.visibility2

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.config.HeapConfig
import app.tracking.FragmentVisibilityListener
import java.util.LinkedList

/**
 * Tracks the set of visible fragments and schedules a notifier check whenever that set changes.
 */
class FragmentVisibilityTracker(fragmentSetChangedCallback: VisibleFragmentNotifier) :
    FragmentVisibilityListener {
    val deferredQueue = LinkedList<FragmentNode>()
    private val handler = Handler(Looper.getMainLooper())
    val callback: EligibilityFailure = fragmentSetChangedCallback
    val visibleSet: LinkedHashSet<ComponentData> = LinkedHashSet()
    var deferring = false


    fun onFragmentChanged(fragment: FragmentNode) {
        // While deferring, changes are queued in arrival order instead of being applied.
        if (deferring) {
            deferredQueue.addLast(fragment)
        } else {
            if (updateFragmentSet(fragment, isFragmentVisible(fragment))) {
                (callback as VisibleFragmentNotifier).scheduleVisibilityCheck(visibleSet)
            }
        }
    }



    /**
     * Returns true only if the set changed. Adding an entry that is already present, or removing
     * one that is absent, returns false. Entries compare by descriptor, tag and instance hash, and
     * a collected fragment contributes hash 0.
     */
    fun updateFragmentSet(fragment: FragmentNode, isVisible: Boolean): Boolean {
        val set = visibleSet
        val newElement = ComponentData(
            fragment.getNodeInfo(),
            fragment.getTag(),
            fragment.getFragment()?.hashCode() ?: 0)
        if (isVisible) {
            return set.add(newElement)
        } else {
            return set.remove(newElement)
        }
    }

    companion object {
        /**
         * Shared tracker wired to the shared notifier instance.
         */
        val DEFAULT = FragmentVisibilityTracker(VisibleFragmentNotifier.instance)

        /**
         * Determines if [fragment] is visible to the user. If the fragment is a [DialogFragment],
         * its dialog must be non-null and showing; otherwise the fragment itself must be visible.
         * In both cases the fragment's user-visible hint must be set.
         */
        fun isFragmentVisible(fragment: FragmentNode): Boolean {

            if (fragment.isSupportFragment) {
                // isSupportFragment is true only for DialogFragment, so the cast yields null only
                // when the fragment was collected. That case counts as not visible.
                val fragment = fragment.getFragment() as? DialogFragment ?: return false
                val dialog = fragment.dialog
                if (dialog == null || !dialog.isShowing) {
                    return false
                }

                if (!fragment.getUserVisibleHint()) {
                    return false
                }
            } else {

                // A collected fragment gives null, which fails the check.
                if (fragment.getFragment()?.isVisible != true) {
                    return false
                }

                if (fragment.getFragment()?.userVisibleHint != true) {
                    return false
                }
            }

            return true
        }

        // Without the window focus requirement, dialog fragments always count as visible;
        // with it, the fragment's activity must also have window focus.
        fun isVisibleForTracking(fragment: FragmentNode): Boolean {
            if (!HeapConfig.current.requireWindowFocus) {
                return if (fragment.isSupportFragment) true else isFragmentVisible(fragment)
            }
            // A missing fragment or activity counts as not focused.
            return (isFragmentVisible(fragment) && fragment.getFragment()?.activity
                ?.hasWindowFocus() == true)
        }
    }


}
