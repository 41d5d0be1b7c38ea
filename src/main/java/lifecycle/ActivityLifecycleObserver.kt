/*
 * Registered as application-wide activity callbacks, each instance either injects activities and
 * their fragments at creation, or records start and resume in the shared ActivityTracker
 * singleton. Weak references let the tracker point at activities without keeping destroyed ones
 * alive. Activities implementing ThemeCallback update the current activity but never the last one.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.lifecycle6.ActivityTracker
import app.report3.ThemeCallback
import app.transport.BaseTransport
import com.gm.guardian.util.ActivityInjector
import dagger.android.HasAndroidInjector
import java.lang.ref.WeakReference

// Mode 0 performs Dagger injection; any other mode tracks the current activity.
class ActivityLifecycleObserver(val mode: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (mode == 0) {
            if (activity is HasAndroidInjector) {
                ActivityInjector.inject(activity)
            }
            if (activity is FragmentActivity) {
                // The true flag registers the callbacks recursively, so nested child fragments are
                // injected as well.
                activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(DaggerFragmentCallbacks(), true)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (mode != 0) {
            // Whatever activity the tracker reports as active is finished if it is a
            // BaseTransport, before the newly started activity replaces it as current.
            val activeActivity = ActivityTracker.instance.getActivity()
            if (activeActivity is BaseTransport) {
                activeActivity.finish()
            }
            val tracker = ActivityTracker.instance
            if (tracker != null) {
                tracker.currentActivity = WeakReference(activity)
                if (activity !is ThemeCallback) {
                    tracker.lastActivity = WeakReference(activity)
                }
            }
        }
    }

    /**
     * Repeats the start bookkeeping so the tracker is also updated when an activity resumes
     * without having been stopped.
     */
    override fun onActivityResumed(activity: Activity) {
        if (mode != 0) {
            val tracker = ActivityTracker.instance
            if (tracker != null) {
                tracker.currentActivity = WeakReference(activity)
                if (activity !is ThemeCallback) {
                    tracker.lastActivity = WeakReference(activity)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}

}
