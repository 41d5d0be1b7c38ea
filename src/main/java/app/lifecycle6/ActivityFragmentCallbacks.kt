package app.lifecycle6

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment callbacks the SDK registers on each activity's fragment manager: each lifecycle step
 * of a fragment (at any depth) is scheduled as a user step, as the activity steps are.
 */
class ActivityFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    private fun step(fragment: Fragment, name: String) {
        if (ActivityTracker.isDebugLogging()) {
            MultiTypeHolder.getInstance().scheduleUserStep(fragment.javaClass.name, name)
        }
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = step(f, "FRAGMENT_ATTACHED")

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) =
        step(f, "FRAGMENT_VIEW_CREATED")

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = step(f, "FRAGMENT_STARTED")

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = step(f, "FRAGMENT_RESUMED")

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = step(f, "FRAGMENT_PAUSED")

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = step(f, "FRAGMENT_STOPPED")

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = step(f, "FRAGMENT_DETACHED")
}
