/*
 * Keeps the screen tree in step with the activity lifecycle, keyed by each activity's hashCode.
 * Creation adds an ActivityScreenNode to the root and hooks its fragment forwarder. Resume and
 * pause toggle the node's active state, and destruction unhooks the forwarder and removes the
 * node. ThemeCallback activities are ignored in each handler, and start, stop and save-state
 * events do nothing.
 */
package app.lifecycle6

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.report3.ThemeCallback
import app.utils.FloatUtils

internal class ScreenLifecycleCallbacks(screensRoot: ScreensRoot) :
    Application.ActivityLifecycleCallbacks {

    private val screensRoot: ScreenContainer = screensRoot

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is ThemeCallback) return
        val screenInfo = ScreenInfo(
            activity.hashCode(),
            activity.javaClass.simpleName, activity.javaClass.name
        )
        // The fragment manager is null for activities that are not a FragmentActivity, and then no
        // fragment callbacks are registered below.
        val activityScreenNode =
            ActivityScreenNode(
                screenInfo,
                (activity as? FragmentActivity)?.supportFragmentManager
            )
        screensRoot.addChild(activityScreenNode)
        with(activityScreenNode) {
            // Passing false registers for this manager's direct fragments only; nested fragments
            // are reported through their own nodes' forwarders.
            fragmentManager?.let { fm ->
                forwarder?.let { forwarder ->
                    fm.registerFragmentLifecycleCallbacks(forwarder, false)
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is ThemeCallback) return
        val screenNode = screensRoot.findChild(activity.hashCode()) as? FragmentRegistry
        screenNode?.let {
            it.childNodes().forEach {
                (it as? FragmentRegistry)?.let {
                    FloatUtils.nullify(it)
                }
            }
            it.fragmentManager?.let { fm ->
                it.forwarder?.let { forwarder ->
                    fm.unregisterFragmentLifecycleCallbacks(forwarder)
                }
            }
        }
        // Removal runs even when no node was found, and removing an absent id from the root's map
        // does nothing.
        screensRoot.removeChild(activity.hashCode())
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (activity is ThemeCallback) return
        screensRoot.findChild(activity.hashCode())?.activate()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is ThemeCallback) return
        screensRoot.findChild(activity.hashCode())?.deactivate()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
